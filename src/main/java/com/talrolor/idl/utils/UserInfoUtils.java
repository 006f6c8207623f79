/*
 * Keeps the values in static fields, so every screen in the process reads the same values, and
 * each stays until it is set again. Before its setter first runs, each string reads null and the
 * document type reads 0. The fields carry no synchronization, so reads and writes across threads
 * get no ordering from this class.
 */
package com.talrolor.idl.utils;

/**
 * What the user entered for the running real-name check, kept between its screens: name, document
 * number and type, nationality, and the police check's portrait (base64).
 */
public class UserInfoUtils {
    private static String tempUserName;
    private static String tempUserId;
    private static int verify_type;
    private static String nation;
    private static String dec_image;

    public static String getTempUserName() {
        return tempUserName;
    }

    public static void setTempUserName(String tempUserName) {
        UserInfoUtils.tempUserName = tempUserName;
    }

    public static String getTempUserId() {
        return tempUserId;
    }

    public static void setTempUserId(String tempUserId) {
        UserInfoUtils.tempUserId = tempUserId;
    }

    public static int getVerify_type() {
        return verify_type;
    }

    public static void setVerify_type(int verify_type) {
        UserInfoUtils.verify_type = verify_type;
    }

    public static String getNation() {
        return nation;
    }

    public static void setNation(String nation) {
        UserInfoUtils.nation = nation;
    }

    public static String getDec_image() {
        return dec_image;
    }

    public static void setDec_image(String dec_image) {
        UserInfoUtils.dec_image = dec_image;
    }
}
