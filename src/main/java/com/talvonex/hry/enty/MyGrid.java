package com.talvonex.hry.enty;

/**
 * A named entry, such as a sort tab: name shown, type sent.
 */
public class MyGrid {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
