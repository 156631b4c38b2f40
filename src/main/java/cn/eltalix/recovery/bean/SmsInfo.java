package cn.eltalix.recovery.bean;

import java.io.Serializable;

/**
 * One deleted message: date as "yyyy-MM-dd HH:mm:ss", type the label 接收 / 发送. Serializable
 * because it travels in the "sms" Intent extra.
 */
public class SmsInfo implements Serializable {

    /**
     * Fixed so that an object written into the "sms" extra reads back as this class.
     */
    private static final long serialVersionUID = 1L;

    private String num;
    private String date;
    /**
     * One of the two labels, stored as shown; it is never mapped back to a message type number.
     */
    private String type;
    private String body;
    /**
     * Serialized with the message, so a receiving screen gets the tick state as it was when sent.
     */
    private boolean checked;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
