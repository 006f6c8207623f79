/*
 * Request body of uploadUnlockRecord. It is write-only: the setters fill the fields and the JSON
 * converter reads them.
 */
package com.brarolia.library.http.model;

/**
 * Body of an unlock record; time in seconds.
 */
public class UploadUnlockRecordBody {
    private String appKey;
    private String accId;
    private String token;
    private String keyId;
    private long time;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    /**
     * Pass seconds, not milliseconds; for example, a reading of 5000 ms is passed as 5.
     */
    public void setTime(long time) {
        this.time = time;
    }
}
