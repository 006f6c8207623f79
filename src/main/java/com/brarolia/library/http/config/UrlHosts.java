package com.brarolia.library.http.config;

public class UrlHosts {

    /**
     * 对内网络接口地址(HTTPS)
     */
    public static String getHttpMainAddress() {
        // Base URL for every NetApi call; it must keep the trailing slash.
        return "https://api.vendor-host.example/";
    }

}
