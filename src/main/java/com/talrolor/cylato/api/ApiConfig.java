/*
 * Holds the base address for HTTP requests as a shared constant.
 */
package com.talrolor.cylato.api;

public class ApiConfig {
     public static final String HTTP_URL = "https://staging2.api.example" ;
}
