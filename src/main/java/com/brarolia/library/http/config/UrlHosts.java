package com.brarolia.library.http.config;

public class UrlHosts {

    /**
     * 对内网络接口地址(HTTPS)
     */
    public static String getHttpMainAddress() {
        // Base URL for every NetApi call; it must keep the trailing slash. The app's setting
        // cylato.backend (the backend stand-in) takes the place of the vendor's host.
        String backend = System.getProperty("cylato.backend");
        if (backend != null) {
            return backend.endsWith("/") ? backend : backend + "/";
        }
        return "https://api.vendor-host.example/";
    }

}
