package cn.eltalix.recovery.bean;

import java.io.Serializable;

/**
 * One deleted call: date as "yyyy-MM-dd HH:mm:ss", time the duration in seconds, type the label
 * 呼入 / 呼出 / 未接通. Serializable because it travels in the "calllog" Intent extra.
 */
public class CallInfo implements Serializable {

    /**
     * Fixed so that an object written into the "calllog" extra reads back as this class.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String num;
    private String date;
    private String time;
    /**
     * One of the three labels, stored as shown; it is never mapped back to a call type number.
     */
    private String type;
    /**
     * Serialized along with the rest, so a receiving screen gets the tick state as it was when
     * sent.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * A count of seconds kept as text. Screens append 秒 themselves, so it must hold digits only.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
