package cn.eltalix.recovery.bean;

/**
 * One contact row: a name with one number, and whether the user picked it in a list.
 */
public class ContactInfo {

    /**
     * Not shown in any row; only name, number and checked reach the list.
     */
    private int id;
    private String name;
    private String number;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Ticking a row's box calls this, keeping it in step with the adapter's mFlag.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
