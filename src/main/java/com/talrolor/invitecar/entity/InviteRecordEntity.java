package com.talrolor.invitecar.entity;

import java.io.Serializable;

/**
 * A row in the invite record list; plateNumber may be empty, and propertyName is shown in its
 * place.
 */
public class InviteRecordEntity implements Serializable {
    private String id;
    private String inviteTypeName;
    private String projectName;
    private String inviteName;
    private String plateNumber;
    private String propertyName;


    public String getPropertyName() {
        return propertyName;
    }

    public String getId() {
        return id;
    }

    public String getInviteTypeName() {
        return inviteTypeName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getInviteName() {
        return inviteName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }
}
