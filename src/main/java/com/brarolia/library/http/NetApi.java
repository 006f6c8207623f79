/*
 * Declares the key server's POST endpoints for Retrofit. Each method takes its JSON body and
 * returns a Call whose answer is wrapped in Resp, with the data typed per endpoint.
 */
package com.brarolia.library.http;

import com.brarolia.library.http.model.BindDeviceModel;
import com.brarolia.library.http.model.CardIdModel;
import com.brarolia.library.http.model.CardReaderModeModel;
import com.brarolia.library.http.model.GetKeysRequestBody;
import com.brarolia.library.http.model.OperationKeyModel;
import com.brarolia.library.http.model.Resp;
import com.brarolia.library.http.model.Unique;
import com.brarolia.library.http.model.UploadUnlockRecordBody;
import com.brarolia.library.module.LocalKey;
import com.brarolia.library.retrofit2.Call;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths of the key server; every body is JSON.
 */
public interface NetApi {
    /**
     * The data is a list of LocalKey, the same type KeyDao.saveAll accepts, so downloaded keys can
     * be stored without conversion.
     */
    @POST("/openapi/v1/keys")
    Call<Resp<List<LocalKey>>> getKeyList(@Body GetKeysRequestBody body);

    /**
     * Uses a raw Resp, so the caller gets only code and msg, with no typed data.
     */
    @POST("/openapi/v1/unlock_records")
    Call<Resp> uploadUnlockRecord(@Body UploadUnlockRecordBody body);

    /**
     * This call and the ones below take a free-form map as body, so the caller chooses the JSON
     * field names and values.
     */
    @POST("/openapi/v1/operation_key")
    Call<Resp<OperationKeyModel>> getOperationKey(@Body Map<String, Object> body);

    @POST("/openapi/v1/card_reader_key")
    Call<Resp<CardReaderModeModel>> getCardReaderModeKey(@Body Map<String, Object> body);

    @POST("/openapi/v1/card_id")
    Call<Resp<CardIdModel>> getCardId(@Body Map<String, Object> body);

    @POST("/openapi/v1/card_unique_ids")
    Call<Resp<List<Unique>>> getCardUniqueIds(@Body Map<String, Object> body);

    @POST("/openapi/v1/devices/bind")
    Call<Resp<BindDeviceModel>> bindDevice(@Body Map<String, Object> body);
}
