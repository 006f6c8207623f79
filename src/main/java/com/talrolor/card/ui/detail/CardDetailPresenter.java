/*
 * Implements both presenter operations for the card detail screen. get_cardDetail shows loading,
 * subscribes to the model request bound to the view's lifecycle, parses the response's "card"
 * object into a CardBean and hides loading in onFinish. get_initList builds the action labels from
 * two card fields without any request.
 */
package com.talrolor.card.ui.detail;

import com.talrolor.card.bean.CardBean;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CardDetailPresenter extends CardDetailContract.Presenter {
    @Override
    void get_cardDetail(String id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.get_cardDetail(id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<JsonObject>>() {
                        @Override
                        protected void onSuccess(Result<JsonObject> result) {
                            // A missing data object or missing "card" member counts as empty and
                            // leads to showEmpty instead of get_cardDetail.
                            if(result.getData()!=null&&result.getData().getAsJsonObject("card")!=null){
                                CardBean cardBean=new Gson().fromJson(result.getData().getAsJsonObject("card").toString(),CardBean.class);
                                if (mView != null){
                                    mView.get_cardDetail(cardBean);
                                }
                            }else{
                                if (mView != null){
                                    mView.showEmpty();
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null){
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

    @Override
    void get_initList(int is_recharge, String card_level_code) {
        // Label order sets list order: recharge first, then withdrawal, records and the
        // explanation.
        List<String> list=new ArrayList<>();
        if(is_recharge==1){
            list.add("充值");
        }
        // card_level_code must be non-null, since equals is called on it. Example: is_recharge 1
        // with "DZK" gives "充值", "提现", "消费记录", "电子卡说明"; is_recharge 0 with another code gives only
        // "消费记录".
        if(card_level_code.equals("DZK")){
            list.add("提现");
        }
        list.add("消费记录");
        if(card_level_code.equals("DZK")){
            list.add("电子卡说明");
        }
        if(mView != null){
            mView.get_initList(list);
        }
    }
}
