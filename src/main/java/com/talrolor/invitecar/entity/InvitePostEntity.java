/*
 * Carries a new vehicle invite posted to vehicle_invite_add; the constructor maps userName to
 * name, mobile to phoneNumber and inviteType to relation.
 */
package com.talrolor.invitecar.entity;

import java.io.Serializable;

public class InvitePostEntity implements Serializable {
    private String propertyId;
    private String name;
    private String phoneNumber;
    private String relation;
    private String plateNumber;

    public InvitePostEntity(String propertyId, String userName, String mobile, String inviteType, String plateNumber) {
        this.propertyId =propertyId;
        this.name = userName;
        this.phoneNumber = mobile;
        this.relation = inviteType;
        this.plateNumber = plateNumber;
    }
}
