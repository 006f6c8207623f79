/*
 * Holds mutable static defaults for the API version string and for paging start and size.
 */
package com.talrolor.ticket.api;

public class ApiConfig {

    public static String apiVersion = "1.0";

    /**
     * 第一页
     */
    public static int pageStart = 1;
    /**
     * 每一页有多少item
     */
    public static int pageSize = 20;
}
