/*
 * Binds each member of an order to one list row. The name is shown as it is, but the ID number
 * only appears after passing through PhoneUtils.hiodePhone.
 */
package com.talrolor.arts.ui.order.detail.adapter;

import com.talrolor.arts.R;
import com.talrolor.arts.bean.OrderDetailBean;
import com.talrolor.library.utils.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderMembersAdapter extends BaseQuickAdapter<OrderDetailBean.MembersBean, BaseViewHolder> {
    public OrderMembersAdapter(int layoutResId, List<OrderDetailBean.MembersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.MembersBean item) {
        helper.setText(R.id.arts_title, item.getName());
        String id_number = item.getId_number();
        // Only this processed string is put in the view; the raw ID number never is.
        String replaceStr = PhoneUtils.hiodePhone(id_number);
        helper.setText(R.id.arts_desc, replaceStr);
    }
}
