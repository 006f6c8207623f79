/*
 * Declares the QR code fragment's MVP contract: one model call fetches a member's QR code data,
 * the view receives it, and the presenter, typed to QrcodeFragment, links the two.
 */
package com.talrolor.activities.ui.details.fragments;

import com.talrolor.activities.bean.QrcodeUrlsBean;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface QrcodeContract {
    interface Model extends BaseModel {
        Flowable<Result<QrcodeUrlsBean>> get_member_one_qrcode(int order_id, int order_member_id, int qrcode_type);
    }

    interface View extends BaseView {
        /**
         * Called once per poll result, so the view must handle repeated updates for the same code.
         */
        void get_member_one_qrcode(QrcodeUrlsBean qrcodeUrlsBean);
    }

    /**
     * Bound to QrcodeFragment so the presenter can use its lifecycle binding.
     */
    abstract class Presenter extends BasePresenter<Model, QrcodeFragment> {
        abstract void get_member_one_qrcode(int order_id, int order_member_id, int qrcode_type);
    }
}
