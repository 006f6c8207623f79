/*
 * Forwards each profile request to SetApi and applies the shared RxSchedulerHelper scheduling,
 * returning a Flowable for the presenter to subscribe to. It uses Networks and plain Result, not
 * the TicketNetWork client and TicketResult used by LogOutModel.
 */
package com.talrolor.set.ui.personinfo;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.set.api.SetApi;
import com.talrolor.mine.bean.ModifBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

public class PersonalInfoModel implements PersonalInfoContract.Model {
    /**
     * Built once in the constructor and shared by all three requests.
     */
    private  SetApi setApi;

    public PersonalInfoModel() {
        setApi =  Networks.getInstance().configRetrofit(SetApi.class);
    }

    @Override
    public Flowable<Result<UpLoadEntity>> uploadFile(List<MultipartBody.Part> requestBodies) {
        return setApi.uploadFile(requestBodies)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> modifyInfo(ModifBean modifBean) {
        return setApi.modifyInfo(modifBean)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> bind_wx(String code, String openId,String unionId) {
        // The arguments are passed to SetApi in the order they arrive.
        return setApi.bind_wx(code,openId,unionId)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
