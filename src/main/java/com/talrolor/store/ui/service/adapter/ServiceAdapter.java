/*
 * Binds each ServiceBean to one row, showing its title and phone number.
 */
package com.talrolor.store.ui.service.adapter;

import android.text.TextUtils;

import com.talrolor.store.R;
import com.talrolor.store.bean.CustomerServicesEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<CustomerServicesEntity.ServiceBean, BaseViewHolder> {

    public ServiceAdapter(int layoutId, List<CustomerServicesEntity.ServiceBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerServicesEntity.ServiceBean item) {
        // TextUtils.isEmpty is true for both a null and an empty title, so either case falls back
        // to the fixed default label; the phone is shown exactly as received.
        if (TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tvTitle, "客服");
        } else {
            helper.setText(R.id.tvTitle, item.getTitle());
        }
        helper.setText(R.id.phone, item.getPhone());
    }
}
