/*
 * Defines the MVP contract for the new or edit address screen. The view receives region lists and
 * save results, the model returns each request as a Flowable of Result, and the presenter joins
 * the two. The three provinces overloads fetch a region list with no id, one id or two ids,
 * matching the levels the picker walks through. Presenter is bound to NewAddressActivity itself,
 * not only to the View interface.
 */
package com.talrolor.talrolor_address.newaddress;

import com.talrolor.talrolor_address.bean.ProvincesBean;
import com.talrolor.talrolor_address.bean.SaveAddressBean;
import com.talrolor.talrolor_address.bean.SaveAddressEntity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

public interface NewAddressContract {
    /**
     * 地址对应的View
     */
    interface View extends BaseView {
        /**
         * 省级地址
         */
        void provinces(ProvincesBean provincesBean);

        /**
         * 保存地址
         */
        void saveAddress(SaveAddressBean saveAddressEntity);

        /**
         * 更新地址
         */
        void upDateAddress();

    }

    /**
     * 地址数据接收者
     */
    interface Model extends BaseModel {
        /**
         * 获取省级地址
         */
        Flowable<Result<ProvincesBean>> provinces();

        /**
         * The activity passes the row position picked in the dialog's first tab here.
         */
        Flowable<Result<ProvincesBean>> provinces(int id);

        /**
         * id is a province id and id2 a city id, both parsed from strings in the activity's second
         * tab.
         */
        Flowable<Result<ProvincesBean>> provinces(int id, int id2);

        /**
         * 保存地址
         */
        Flowable<Result<SaveAddressBean>> saveAddress(SaveAddressEntity saveAddressEntity);
        /**
         *更新地址
         */
        Flowable<Result> upDateAddress(SaveAddressEntity saveAddressEntity);
    }

    /**
     * 新建/编辑地址
     */
    abstract class Presenter extends BasePresenter<Model, NewAddressActivity> {
        abstract void provinces();

        abstract void provinces(int id);

        abstract void provinces(int id, int id2);
        abstract void saveAddress(SaveAddressEntity saveAddressEntity);
        /**
         * The matching model call returns an untyped Result, so a successful update carries no
         * data back to the view.
         */
        abstract void upDateAddress(SaveAddressEntity saveAddressEntity);

    }
}
