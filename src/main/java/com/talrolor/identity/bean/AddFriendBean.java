/*
 * Holds a property ID, an ID card number and a name, all set once by the constructor; the class
 * has no getters.
 */
package com.talrolor.identity.bean;

public class AddFriendBean {
    private String propertyId;//物业ID
    private String idcardnumber;//身份证
    private String name; //被授权人姓名

    public AddFriendBean(String propertyId, String idcardnumber, String name) {
        this.propertyId = propertyId;
        this.idcardnumber = idcardnumber;
        this.name = name;
    }
}
