package com.talrolor.invitecar.entity;

/**
 * Wraps the invite rules text returned for one invite type.
 */
public class InvitecarInstructionEntity {
    private String inviteRules;

    public String getInviteRules() {
        return inviteRules;
    }
}
