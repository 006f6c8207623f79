/*
 * Holds one immutable grid entry: its constructor sets the icon, label and kind, and only getters
 * follow.
 */
package com.talrolor.bluetooth.bean;

/**
 * One entry of a key's detail grid: its icon, label and what it opens (1 overview, 2 users, 3
 * unlock records, 4 delete).
 */
public class ContractBean {
    private int icon;
    private String name;
    /**
     * Tells which screen the entry opens: 1 overview, 2 users, 3 unlock records, 4 delete.
     */
    private int type;

    public ContractBean(int icon, String name, int type) {
        this.icon = icon;
        this.name = name;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
