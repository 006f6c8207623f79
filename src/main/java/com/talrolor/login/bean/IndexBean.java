/*
 * Read-only holder of a title and two URLs, the payload of LoginApi's identity-URL request; it has
 * no setters.
 */
package com.talrolor.login.bean;

public class IndexBean {

    private String title;
    private String agreementUrl;
    private String authenticationUrl;

    public String getTitle() {
        return title;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getAuthenticationUrl() {
        return authenticationUrl;
    }
}
