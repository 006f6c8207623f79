/*
 * Loads document types for the view. It shows loading, then subscribes to the model's Flowable
 * bound to the view's lifecycle. Each JSON object in the records array becomes a BaseValueBean
 * through Gson, and the finished list goes to the view. Failures are logged and reported through
 * toastShort, and hideLoading runs at the end in either case.
 */
package com.talrolor.ticket.ui.partners.credentials;

import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.ticket.bean.BaseValueBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 选择证件类型
 * </pre>
 */
public class CredentialsPresenter extends CredentialsContract.Presenter {
    @Override
    void getPapersTypes() {
        if (mView != null) {
            mView.showLoading();
        }
        // Without a model, showLoading has already run, but no request and no hideLoading follow.
        if (mModel!=null){
            mModel.getPapersType()
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<TicketResult<JsonArray>>() {
                @Override
                protected void onSuccess(TicketResult<JsonArray> t) {
                    // The records are cast to JsonArray, and every element must be a JSON object
                    // or getAsJsonObject throws. An empty array gives an empty list, which still
                    // reaches the view and clears the loading state there.
                    JsonArray jsonArray = (JsonArray) t.getData().getRecords();
                    List<BaseValueBean> baseValueBeans = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        // Each object is turned back into a JSON string and parsed with a new Gson
                        // instance, so fields map by Gson's default name matching against
                        // BaseValueBean.
                        BaseValueBean creditBean = new Gson().fromJson(jsonObject.toString(), new TypeToken<BaseValueBean>() {
                        }.getType());
                        baseValueBeans.add(creditBean);
                    }
                    if (mView!=null){
                        mView.getPapersType(baseValueBeans);
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    // The message is logged before the view sees it, so failures stay traceable
                    // after the toast disappears.
                    LogUtils.e("CredentialsPresenter", "error.getMessage()=" + error.getMessage());
                    mView.toastShort(error.getMessage());
                }

                @Override
                protected void onFinish() {
                    if (mView!=null){
                        mView.hideLoading();
                    }
                }
            });
        }

    }
}
