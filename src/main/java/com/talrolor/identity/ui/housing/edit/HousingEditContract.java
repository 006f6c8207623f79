/*
 * Defines the three roles of the housing edit screen's MVP split. The presenter takes requests
 * from HousingEditActivity, calls the model's network methods that return Flowable, and reports
 * each outcome back through the view callbacks. Each presenter request has a matching model call
 * and a success callback in the view. Uploads and both save calls also have a separate failure
 * callback.
 */
package com.talrolor.identity.ui.housing.edit;

import com.talrolor.identity.bean.HousingGetParam;
import com.talrolor.identity.bean.HousingInfoEntity;
import com.talrolor.identity.bean.HousingSaveBean;
import com.talrolor.identity.bean.PutHousingData;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.model.UpLoadEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

public interface HousingEditContract {
    abstract class Presenter extends BasePresenter<Model, HousingEditActivity> {
        abstract void getHousingInfo(HousingGetParam param);
        abstract void getImportImage(String house_id, int house_type);
        /**
         * imageType and pictureType are not sent to the model; the presenter carries them through
         * so the view's uploadFile callback can tell which image slot the result belongs to.
         */
        abstract void uploadFile(MultipartBody.Part resFiles, int imageType, int pictureType);
        abstract void save_landlord_house_draft(PutHousingData putHousingData);
        abstract void save_landlord_house(PutHousingData putHousingData);
    }

    interface Model extends BaseModel {
        Flowable<Result<HousingInfoEntity>> getHousingInfo(HousingGetParam param);
        Flowable<Result<List<String>>> getImportImage(String house_id, int house_type);
        Flowable<Result<UpLoadEntity>> uploadFile(MultipartBody.Part resFiles);
        Flowable<Result<JsonObject>> save_landlord_house_draft(PutHousingData putHousingData);
        Flowable<Result<HousingSaveBean>> save_landlord_house(PutHousingData putHousingData);
    }

    interface View extends BaseView {
        void getHousingInfo(HousingInfoEntity data);
        void getImportImage(List<String> list);
        void uploadFile(UpLoadEntity data, int imageType, int pictureType);
        void uploadFileFail(String message);
        /**
         * Receives the saved draft's house id, which is null when the server response carries no
         * data.
         */
        void save_landlord_house_draft(String data);
        void save_landlord_house_draft_fail(String data);
        void save_landlord_house(HousingSaveBean data);
        void save_landlord_house_fail(String message);
    }
}
