/*
 * Single static entry point that turns a notification status code into its text by passing the
 * code straight through.
 */
package com.brarolia.library.keystore;

import com.brarolia.library.utils.GetStatusStringUtils;

/**
 * Notification status texts; the table is GetStatusStringUtils'.
 */
public class StatusMessages {
    public static String getMessage(int code) {
        return GetStatusStringUtils.getErrorMsg(code);
    }
}
