/*
 * Read-only holder: nothing in the class assigns its three fields, so they stay null unless set
 * reflectively or by deserialization.
 */
package com.arnaya.user.manage.entity;

import java.io.Serializable;

/**
 * One identity of the user a card may be bought under (e.g. a hotel's guest): its id, the code
 * that proves it and the name shown.
 */
public class IdentityEntity implements Serializable {
    private String id;
    private String code;
    private String alias;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getAlias() {
        return alias;
    }
}
