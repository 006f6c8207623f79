/*
 * Requests the openid/unionid result for a code through the HomeApi Retrofit service and returns
 * it as a Flowable, with no parsing or caching of its own.
 */
package com.cylato.wxapi;

import com.talrolor.cylato.api.HomeApi;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;
import com.talrolor.library.model.WeChatBean;

import io.reactivex.Flowable;

public class WXEntryModel implements WXEntryContract.Model {

    @Override
    public Flowable<Result<WeChatBean>> get_openid_unionid(String code) {
        // The first argument is always the fixed string "app". compose applies the shared
        // scheduler transformer, so callers get a Flowable whose threading is already set.
        return Networks.getInstance().configRetrofit(HomeApi.class)
                .get_openid_unionid("app",code)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
