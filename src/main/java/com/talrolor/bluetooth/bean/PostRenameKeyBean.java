/*
 * Builds the renameKey body, pairing the key's user_key_id with its new name.
 */
package com.talrolor.bluetooth.bean;

public class PostRenameKeyBean {
    String user_key_id;
    String any_key_name;

    public PostRenameKeyBean(String user_key_id, String any_key_name) {
        this.user_key_id = user_key_id;
        this.any_key_name = any_key_name;
    }
}
