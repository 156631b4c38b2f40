package cn.eltalix.recovery.bean;

/**
 * The phone row of a deleted raw contact; id is the raw contact id.
 */
public class DelNum {

    /**
     * Equal to the id of the DelName that belongs to the same raw contact.
     */
    private int id;
    private String num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
