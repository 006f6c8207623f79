/*
 * Single static entry point that turns a numeric result code into its text by passing the code
 * straight through.
 */
package com.brarolia.library.keystore;

import com.brarolia.library.utils.GetErrorStringUtils;

/**
 * Result-code texts; the table is GetErrorStringUtils'.
 */
public class ErrorMessages {
    public static String getMessage(int code) {
        return GetErrorStringUtils.getErrorMsg(code);
    }
}
