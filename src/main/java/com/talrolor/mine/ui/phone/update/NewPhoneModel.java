/*
 * Sends the new-phone requests as JSON bodies from LogOutSendCodeModel.body, each through a
 * MineApi service configured on every call and composed with RxSchedulerHelper's schedulers.
 */
package com.talrolor.mine.ui.phone.update;

import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.api.MineApi;

import io.reactivex.Flowable;

import static com.talrolor.mine.ui.sendcode.LogOutSendCodeModel.body;

/**
 * New phone step of the change-phone flow: code to the new phone, then the phone is changed.
 */
public class NewPhoneModel implements NewPhoneContract.Model {

    @Override
    public Flowable<TicketResult> send_code(String mobile) {
        return TicketNetWork.getInstance().configRetrofit(MineApi.class).change_phone_send_new_code(body("phone", mobile))
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<TicketResult> updatePhone(String phone, String code) {
        // Despite the method name, this posts phone and code to verification_new_phone, not to the
        // updatePhone endpoint that OldPhoneModel calls.
        return TicketNetWork.getInstance().configRetrofit(MineApi.class).verification_new_phone(body("phone", phone, "code", code))
                .compose(RxSchedulerHelper.getScheduler());
    }
}
