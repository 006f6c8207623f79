/*
 * Payload of get_identity_url, holding a title, an agreement URL and an authentication URL that
 * are exposed read-only through getters.
 */
package com.talrolor.idl.model;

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
