/*
 * Holds the backend base URL, read from the cylato.backend system property or a fixed default, and
 * the status code that marks success.
 */
package com.cylato.api;

public class AppNetConfig {

    public static String BASE_URL = System.getProperty("cylato.backend", "https://api.resort.example");
    public static int OK = 200;

    /**
     * Copied from BASE_URL once per instance, so a later setBASE_URL call leaves existing
     * instances unchanged.
     */
    public String API_BASE_URL = BASE_URL;


    public String getAPI_BASE_URL() {
        return API_BASE_URL;
    }

    public void setAPI_BASE_URL(String API_BASE_URL) {
        this.API_BASE_URL = API_BASE_URL;
    }

    public String getBASE_URL() {
        return BASE_URL;
    }

    public void setBASE_URL(String BASE_URL) {
        this.BASE_URL = BASE_URL;
    }

}
