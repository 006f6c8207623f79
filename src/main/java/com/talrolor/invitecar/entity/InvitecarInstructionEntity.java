package com.talrolor.invitecar.entity;

/**
 * Wraps the invite rules text returned for one invite type; the invite-order instructions carry a
 * title, the descriptions, the user's invite authority (2 may invite) and phone.
 */
public class InvitecarInstructionEntity {
    private String inviteRules;
    private String title;
    private String description;
    private String minsu_description;
    private int invite_auth;
    private String user_phone;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMinsu_description() {
        return minsu_description;
    }

    public int getInvite_auth() {
        return invite_auth;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getInviteRules() {
        return inviteRules;
    }
}
