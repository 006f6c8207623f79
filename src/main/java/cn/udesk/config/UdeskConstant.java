/*
 * Holds shared string keys for chat, group and session values, two int codes, and a phone number
 * string.
 */
package cn.udesk.config;

public class UdeskConstant {

    public static String Udesk_Chat = "udesk_chat";
    public static final String Udesk_Group_Id = "group_id";
    public static final String Udesk_Session_Id = "session_id";

    public static final int CLICK_SURVY = 60;
    public static final int CLICK_TRANSFER = 61;

    public static final String PHONE = "400-0000000";
}
