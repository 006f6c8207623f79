/*
 * Declares the key-server calls the middle layer makes. Each result arrives through an
 * HttpCallback wrapping a Resp, except uploadUnlockRecord, which reports nothing back.
 */
package com.brarolia.library.http;

import com.brarolia.library.http.callback.HttpCallback;
import com.brarolia.library.http.model.BindDeviceModel;
import com.brarolia.library.http.model.CardIdModel;
import com.brarolia.library.http.model.CardReaderModeModel;
import com.brarolia.library.http.model.OperationKeyModel;
import com.brarolia.library.http.model.Resp;
import com.brarolia.library.http.model.Unique;
import com.brarolia.library.module.LocalKey;

import java.util.List;

/**
 * The key server as the middle layer uses it.
 */
public interface HttpApi {
    void syncUserKeys(String appKey, String accId, String token, HttpCallback<Resp<List<LocalKey>>> callback);

    void uploadUnlockRecord(String appKey, String accId, String token, String keyId, long time);

    /**
     * Token and cipherId identify the caller here, while getCardId and bindDevice use appKey.
     */
    void getOperationKey(String token, String cipherId, HttpCallback<Resp<OperationKeyModel>> callback);

    void getCardReaderModeKey(String token, String cipherId, String lockKey, HttpCallback<Resp<CardReaderModeModel>> callback);

    void getCardId(String appKey, HttpCallback<Resp<CardIdModel>> callback);

    /**
     * rooms is a single string, not a list; its format is left to the caller.
     */
    void getCardUniqueIds(String token, String cipherId, String rooms, HttpCallback<Resp<List<Unique>>> callback);

    /**
     * Sends the lock's name, mac, floor, room, gatewayId, validEnd, aesKey, model and protocol
     * version in a single request.
     */
    void bindDevice(String appKey, String cipherId, String name, String mac, int floor, String room, int gatewayId,
                    long validEnd, String aesKey, int needSetTime, String model, String protocolVersion,
                    HttpCallback<Resp<BindDeviceModel>> callback);
}
