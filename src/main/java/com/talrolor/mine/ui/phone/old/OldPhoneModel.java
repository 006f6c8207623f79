/*
 * Sends the requests of the old-phone step as JSON bodies built by LogOutSendCodeModel.body from
 * key-value pairs. Each request goes through a MineApi service configured on every call and is
 * composed with RxSchedulerHelper's schedulers. send_code posts the phone to
 * send_code_updatePhone, updatePhone posts phone and code to updatePhone, and verifyDevice posts
 * device id and phone and yields a VerifyDeviceBean.
 */
package com.talrolor.mine.ui.phone.old;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.api.MineApi;

import face.bean.VerifyDeviceBean;

import io.reactivex.Flowable;

import static com.talrolor.mine.ui.sendcode.LogOutSendCodeModel.body;

/**
 * Old phone check of the change-phone flow: code to the old phone, its check, and the device check
 * that decides on the face check.
 */
public class OldPhoneModel implements OldPhoneContract.Model {

    @Override
    public Flowable<TicketResult> send_code(String mobile) {
        return TicketNetWork.getInstance().configRetrofit(MineApi.class).send_code_updatePhone(body("phone", mobile))
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> updatePhone(String phone, String code) {
        return TicketNetWork.getInstance().configRetrofit(MineApi.class).updatePhone(body("phone", phone, "code", code))
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult<VerifyDeviceBean>> verifyDevice(String uniqueId, String phone) {
        // uniqueId is sent under the key deviceId, the same key the login and register models use
        // for their device check.
        return TicketNetWork.getInstance().configRetrofit(MineApi.class).verifyDevice(body("deviceId", uniqueId, "phone", phone))
                .compose(RxSchedulerHelper.getScheduler());
    }
}
