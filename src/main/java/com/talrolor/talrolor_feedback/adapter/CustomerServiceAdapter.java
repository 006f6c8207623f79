/*
 * List adapter that fills each row's title and content text views from a bean. The row layout
 * comes from the constructor, and the library calls convert once per bound row.
 */
package com.talrolor.talrolor_feedback.adapter;

import android.support.annotation.Nullable;

import com.talrolor.talrolor_feedback.R;
import com.talrolor.talrolor_feedback.bean.CustomerServiceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CustomerServiceAdapter extends BaseQuickAdapter<CustomerServiceBean, BaseViewHolder> {
    public CustomerServiceAdapter(int layoutResId, @Nullable List<CustomerServiceBean> data) {
        super(layoutResId, data);
    }

    public CustomerServiceAdapter(@Nullable List<CustomerServiceBean> data) {
        super(data);
    }

    public CustomerServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Runs on every bind, including recycled rows, so both texts are always overwritten.
     */
    @Override
    protected void convert(BaseViewHolder helper, CustomerServiceBean item) {
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.content,item.getContent());
    }
}
