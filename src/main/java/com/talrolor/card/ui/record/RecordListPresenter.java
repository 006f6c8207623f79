/*
 * Asks the model for one page of card records and turns the "records" array of the JSON data into
 * RecordBean objects with Gson. It then hands that list to the view together with the page number
 * it was asked for. A failure shows the error message as a short toast. The loading indicator is
 * hidden in onFinish, which runs whichever way the request ends.
 */
package com.talrolor.card.ui.record;

import com.talrolor.card.bean.RecordBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RecordListPresenter extends RecordListContract.Presenter {
    @Override
    void card_record(String card_id, String lvyun_card_id, final int page) {
        // With no model attached nothing is requested, so none of the view callbacks below run for
        // this call.
        if (mModel != null) {
            mModel.card_record(card_id, lvyun_card_id, page)
                    .compose(mView.<Result<JsonObject>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<JsonObject>>() {
                        @Override
                        protected void onSuccess(Result<JsonObject> result) {
                            // The list starts empty, so the view gets an empty list rather than
                            // null when the data or its "records" array is missing.
                            List<RecordBean> list = new ArrayList<>();
                            // Gson's getAsJsonArray returns null when the key is absent, which
                            // this check guards against before parsing.
                            if (result.getData() != null && result.getData().getAsJsonArray("records") != null) {
                                list = new Gson().fromJson(result.getData().getAsJsonArray("records"), new TypeToken<List<RecordBean>>() {
                                }.getType());
                            }
                            // The view may have been detached by the time the response arrives, so
                            // each callback checks it first.
                            if (mView != null) {
                                mView.card_record(list, page);
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
