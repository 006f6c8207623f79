package com.talrolor.invitecar.entity;

import java.io.Serializable;

/**
 * A row in the invite record list; plateNumber may be empty, and propertyName is shown in its
 * place. An invite order row carries order_id, its creation time and the invitee.
 */
public class InviteRecordEntity implements Serializable {
    private String id;
    private String inviteTypeName;
    private String projectName;
    private String inviteName;
    private String plateNumber;
    private String propertyName;
    private int order_id;
    private String order_created_time;
    private InviteInfoBean invite_info;

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_created_time() {
        return order_created_time;
    }

    public InviteInfoBean getInvite_info() {
        return invite_info;
    }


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
