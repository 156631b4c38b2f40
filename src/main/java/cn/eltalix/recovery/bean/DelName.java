package cn.eltalix.recovery.bean;

/**
 * The name row of a deleted raw contact; id is the raw contact id.
 */
public class DelName {

    /**
     * Equal to the id of the DelNum that belongs to the same raw contact.
     */
    private int id;
    private String name;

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
}
