/*
 * Holds a numeric id and a display name, both set in the constructor and exposed only through
 * getters.
 */
package calbedex.hostiran.com.calbedex.ListAndAdapters;

public class LevelCategory {
    private int id;
    private String name;

    public LevelCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
