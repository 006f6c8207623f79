/*
 * Represents one passenger who scanned a bus QR code, with phone, avatar, creation time, a list of
 * identity codes and grouped hotel information rows. getUserIdentity turns the code array into one
 * readable label string, and toString reuses that string.
 */
package com.talrolor.bus.service.bean;

import java.util.List;

public class ByBusUserBean {

    String nickname;
    String phone;
    String avatar;
    String[] user_level;
    String create_time;
    /**
     * data : [{"value":"示例用户","title":"用户昵称"},{"value":"066","title":"房间号"}]
     * hotel_status : 1
     */

    List<InformationBean> hotel_information;

    /**
     * The nickname is not set here, so it stays null for objects built with this constructor.
     */
    public ByBusUserBean(String phone, String avatar, String[] user_level, String create_time, List<InformationBean> hotel_information) {
        this.phone = phone;
        this.avatar = avatar;
        this.user_level = user_level;
        this.create_time = create_time;
        this.hotel_information = hotel_information;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String[] getUser_level() {
        return user_level;
    }

    public String getUserIdentity() {
        // A null or empty code array yields the "none" label "无".
        if (user_level == null || user_level.length == 0) {
            return "无";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Maps each code to its label and joins the labels with "、". For example, {"001","003"}
        // becomes "业主码、访客码".
        for (int i = 0; i < user_level.length; i++) {
            // append returns the same buffer, so the reassignment leaves the result unchanged.
            stringBuffer = stringBuffer.append(getIdentity(user_level[i]));
            if (i != user_level.length - 1) {
                stringBuffer.append("、");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Calls equals on the code itself, so a null element throws NullPointerException. Only "001"
     * and "002" get their own labels; "003" and any other code fall through to the visitor label.
     */
    String getIdentity(String code) {
        if (code.equals("001")) {
            return "业主码";
        }
        if (code.equals("002")) {
            return "员工码";
        }
        return "访客码";
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<InformationBean> getHotel_information() {
        return hotel_information;
    }

    @Override
    public String toString() {
        // Prints the phone and the joined identity labels rather than the raw codes.
        return "ByBusUserBean{" +
                "phone='" + phone + '\'' +
                ", user_levle=" + getUserIdentity() +
                '}';
    }

    /**
     * Groups title/value rows together with a hotel status number; the sample above shows rows
     * such as a nickname and a room number.
     */
    public static class InformationBean {

        int hotel_status;

        List<DataBean> data;

        public static class DataBean {
            public DataBean(String title, String value) {
                this.title = title;
                this.value = value;
            }
            /**
             * value : 示例用户
             * title : 用户昵称
             */

            String title;
            String value;

            public String getValue() {
                return value;
            }

            public String getTitle() {
                return title;
            }
        }

        public int getHotel_status() {
            return hotel_status;
        }

        /**
         * Returns the data field, under a getter name that differs from the field's name.
         */
        public List<DataBean> getList() {
            return data;
        }
    }


}
