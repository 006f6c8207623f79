/*
 * Maps a model string to a device type code by the model's first three characters.
 */
package com.brarolia.library.utils;

import android.text.TextUtils;

public class DeviceUtils {

    public static String getDeviceTypeByModel(String model) {
        // A null or empty model gives an empty string rather than a code.
        if (TextUtils.isEmpty(model)) {
            return "";
        } else if (model.startsWith("ISD")) {
            return "0";
        } else if (model.startsWith("ISE")) {
            return "1";
        } else if (model.startsWith("ISH")) {
            return "6";
        } else if (model.startsWith("ISP")) {
            return "2";
        } else if (model.startsWith("ISB")) {
            return "3";
        } else if (model.startsWith("ISL")) {
            return "4";
        } else if (model.startsWith("ISC")) {
            return "5";
        } else if (model.startsWith("ISM")) {
            return "7";
        } else if (model.startsWith("ISR")) {
            return "8";
        } else if (model.startsWith("ISG")) {
            return "9";
        } else {
            return "0";
        }
    }
}
