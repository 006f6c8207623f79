/*
 * Holds one HTTPS base address as a compile-time string constant.
 */
package com.talrolor.talrolor_feedback.api;

public class ApiConfig {
    public static final String HTTP_URL = "https://staging2.example";
}
