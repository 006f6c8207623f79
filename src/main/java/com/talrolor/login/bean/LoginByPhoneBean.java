/*
 * Holds a phone login response's user info entity in one field, read and written through a getter
 * and setter.
 */
package com.talrolor.login.bean;

import com.talrolor.library.model.UserInfoEntity;

public class LoginByPhoneBean {

    private UserInfoEntity user_info;

    public UserInfoEntity getUserInfoEntity() {
        return user_info;
    }

    public void setUserInfoEntity(UserInfoEntity user_info) {
        this.user_info = user_info;
    }


}
