/*
 * Response to a new invite. order_id is 0 and inviteId is null until they are filled in.
 */
package com.talrolor.invitecar.entity;

/**
 * Answer to a new invite: order_id for an invite order, inviteId for a vehicle invite.
 */
public class InviteResponseEntity {
    private int order_id;
    private String inviteId;

    public int getOrder_id() {
        return order_id;
    }

    public String getInviteId() {
        return inviteId;
    }
}
