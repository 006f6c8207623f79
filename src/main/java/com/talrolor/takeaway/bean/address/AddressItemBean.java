/*
 * Plain data holder that adds a contact name and phone to what AddressBaseBean holds; its getters
 * and setters store and return values unchanged and check nothing.
 */
package com.talrolor.takeaway.bean.address;

/**
 * A delivery address of the user, as listed; position, dataType and is_select are the list's own
 * marks.
 */
public class AddressItemBean extends AddressBaseBean {
    private String realname;
    private String phone;
    /**
     * position, dataType and is_select start at 0, 0 and false until a setter is called, and no
     * range is enforced on either number.
     */
    private int position;
    private int dataType;
    private boolean is_select;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}
