/*
 * Request body for ByBusApi.save_bus_scan_qrcod_passenger. The QR-code id, license number, user id
 * and phone are fixed at construction. Nickname, identity list and avatar stay null until their
 * setters are called.
 */
package com.talrolor.bus.service.bean;

import java.util.List;

public class PostData {

    /**
     * bus_qrcode_id : 服务器id
     * license_num : ABCD123456
     * user_id : 声网id
     * user_nickname : 测试用户1
     * user_phone : 手机号
     * user_all_level : [{"code":"001","id":"234234423","name":"业主码","status":true},{"code":"002","id":"454353453","name":"员工码","status":true},{"code":"003","id":"908435654","name":"访客码"}]
     */

    String bus_qrcode_id;
    String license_num;
    String user_id;
    String user_nickname;
    String user_phone;
    List<IdentityBean> user_all_level;
    String user_avatar;

    /**
     * The nickname, identity list and avatar are not among the arguments; they must be set
     * afterwards if the request needs them.
     */
    public PostData(String bus_qrcode_id, String license_num, String user_id, String user_phone) {
        this.bus_qrcode_id = bus_qrcode_id;
        this.license_num = license_num;
        this.user_id = user_id;
        this.user_phone = user_phone;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setUser_all_level(List<IdentityBean> user_all_level) {
        this.user_all_level = user_all_level;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }
}
