/*
 * Read-only holder of a friend list, a transfer flag, an identity URL, and two URL-plus-read-timer
 * pairs. No constructor or setter assigns the fields, so they stay null, false or 0 unless filled
 * from outside the class.
 */
package com.talrolor.identity.bean;

import java.util.List;

public class FriendManageBean {
    /**
     * Package-private, unlike the other fields, so classes in this package can assign it directly.
     */
    List<FriendBean> friends;
    private boolean isTransfer;
    private String identityUrl;
    private String addFriendsUrl;//添加好友URL
    private int addFriendsReadTimer;//添加好友阅读时间
    private String changeIdentityUrl;//更改身份URL
    private int changeIdentityReadTimer;//更改身份阅读时间

    public List<FriendBean> getFriends() {
        return friends;
    }

    public boolean isTransfer() {
        return isTransfer;
    }

    public String getIdentityUrl() {
        return identityUrl;
    }

    public String getAddFriendsUrl() {
        return addFriendsUrl;
    }

    public int getAddFriendsReadTimer() {
        return addFriendsReadTimer;
    }

    public String getChangeIdentityUrl() {
        return changeIdentityUrl;
    }

    public int getChangeIdentityReadTimer() {
        return changeIdentityReadTimer;
    }
}
