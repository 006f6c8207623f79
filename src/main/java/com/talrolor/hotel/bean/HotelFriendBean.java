/*
 * A friend entry with no constructor arguments or setters, so its two fields are filled only by
 * reflection, such as a JSON parser.
 */
package com.talrolor.hotel.bean;

import java.io.Serializable;

/**
 * A friend or relative a voucher can be shared with.
 */
public class HotelFriendBean implements Serializable {

    private String friendUserId;
    private String friendName;

    public String getFriendUserId() {
        return friendUserId;
    }

    public String getFriendName() {
        return friendName;
    }
}
