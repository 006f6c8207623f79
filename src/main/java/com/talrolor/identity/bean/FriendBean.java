/*
 * Holds one friend of a house with getters only. isRemove() reads the flag that allows removal,
 * and removeMessage holds the accompanying text.
 */
package com.talrolor.identity.bean;

import java.io.Serializable;

/**
 * One friend row of a house: the friend's name and identity, and whether the user may remove
 * them (removeMessage says why not).
 */
public class FriendBean implements Serializable {
    private String id;
    private String name;
    private String identity;
    /**
     * No setter exists, so this flag only reflects what the object was filled with.
     */
    private boolean isRemove;
    private String removeMessage;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdentity() {
        return identity;
    }

    public boolean isRemove() {
        return isRemove;
    }

    public String getRemoveMessage() {
        return removeMessage;
    }
}
