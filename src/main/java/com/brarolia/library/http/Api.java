/*
 * Declares two key-server calls: a key sync answered through ApiCallback, and a record upload.
 */
package com.brarolia.library.http;

import com.brarolia.library.http.content.ApiCallback;
import com.brarolia.library.http.model.Resp;
import com.brarolia.library.module.LocalKey;

import java.util.List;

/**
 * The key server as the first middle layer used it.
 */
public interface Api {
    void syncUserKeys(String appKey, String accId, String token, ApiCallback<Resp<List<LocalKey>>> callback);

    /**
     * Takes no callback, so its outcome never reaches the caller.
     */
    void uploadUnlockRecord(String appKey, String accId, String token, String keyId, long time);
}
