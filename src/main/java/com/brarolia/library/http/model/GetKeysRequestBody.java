/*
 * Request body of getKeyList. It is write-only: the setters fill the fields, and the JSON
 * converter reads them when the request is sent.
 */
package com.brarolia.library.http.model;

/**
 * Body of the key list request.
 */
public class GetKeysRequestBody {
    private String appKey;
    private String accId;
    private String token;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
