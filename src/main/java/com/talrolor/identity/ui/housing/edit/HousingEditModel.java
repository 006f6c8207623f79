/*
 * Implements the housing edit model by forwarding each call to the matching OwnerApi Retrofit
 * method obtained from the shared Networks instance. Each resulting Flowable is passed through
 * RxSchedulerHelper's scheduler transformer before it is returned. The presenter therefore
 * subscribes to a stream that is already composed.
 */
package com.talrolor.identity.ui.housing.edit;

import com.talrolor.identity.api.OwnerApi;
import com.talrolor.identity.bean.HousingGetParam;
import com.talrolor.identity.bean.HousingInfoEntity;
import com.talrolor.identity.bean.HousingSaveBean;
import com.talrolor.identity.bean.PutHousingData;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.model.UpLoadEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HousingEditModel implements HousingEditContract.Model {

    @Override
    public Flowable<Result<HousingInfoEntity>> getHousingInfo(HousingGetParam param) {
        return Networks.getInstance().configRetrofit(OwnerApi.class).get_landlord_house_edit_info(param)
                .compose(RxSchedulerHelper.<Result<HousingInfoEntity>>getScheduler());
    }

    /**
     * house_id and house_type are passed unchanged to get_house_img_by_minsu; the result is a list
     * of image strings for the view to import.
     */
    @Override
    public Flowable<Result<List<String>>> getImportImage(String house_id, int house_type) {
        return Networks.getInstance().configRetrofit(OwnerApi.class).get_house_img_by_minsu(house_id,house_type)
                .compose(RxSchedulerHelper.<Result<List<String>>>getScheduler());
    }

    @Override
    public Flowable<Result<UpLoadEntity>> uploadFile(MultipartBody.Part resFile) {
        // Uploads are sent as two parts: this fixed text body built from the literal "1", and the
        // caller's file part. Only the file part varies between calls.
        RequestBody descriptionBody = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
        return Networks.getInstance().configRetrofit(OwnerApi.class).uploadFile(descriptionBody, resFile)
                .compose(RxSchedulerHelper.<Result<UpLoadEntity>>getScheduler());
    }

    @Override
    public Flowable<Result<JsonObject>> save_landlord_house_draft(PutHousingData putHousingData) {
        return Networks.getInstance().configRetrofit(OwnerApi.class).save_landlord_house_draft(putHousingData)
                .compose(RxSchedulerHelper.<Result<JsonObject>>getScheduler());
    }

    @Override
    public Flowable<Result<HousingSaveBean>> save_landlord_house(PutHousingData putHousingData) {
        return Networks.getInstance().configRetrofit(OwnerApi.class).save_landlord_house(putHousingData)
                .compose(RxSchedulerHelper.<Result<HousingSaveBean>>getScheduler());
    }
}
