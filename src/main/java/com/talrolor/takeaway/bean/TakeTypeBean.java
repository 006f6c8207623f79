/*
 * Holds one choice of how an order is received: a name, a numeric type and a check flag, all set
 * through the constructors or plain setters. Equality and hashing go by the name alone.
 */
package com.talrolor.takeaway.bean;

/**
 * A way to get the order (type 1 delivery, 2 pick up in store).
 */
public class TakeTypeBean {
    private String name;
    private int type;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public TakeTypeBean(String name, int type, boolean check) {
        this.name = name;
        this.type = type;
        this.check = check;
    }

    /**
     * Leaves type at 0 and check at false. Such a bean still equals any bean with the same name,
     * so List.indexOf or a set lookup with it finds the full bean of that name.
     */
    public TakeTypeBean(String name) {
        this.name = name;
    }

    /** Types are told apart by name. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return name != null ? name.equals(((TakeTypeBean) o).name) : ((TakeTypeBean) o).name == null;
    }

    /**
     * Hashes the name only, to match equals; a null name hashes to 0.
     */
    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
