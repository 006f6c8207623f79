/*
 * Shows each MallBaseBean as one text line of its key and value joined by a full-width colon, so
 * key "Weight" with value "2kg" renders as "Weight：2kg".
 */
package com.talrolor.store.adapter;

import com.talrolor.store.R;
import com.talrolor.store.bean.MallBaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailParametersAdapter extends BaseQuickAdapter<MallBaseBean, BaseViewHolder> {

    public DetailParametersAdapter(int layoutResId, List<MallBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallBaseBean item) {
        helper.setText(R.id.text_view, item.getKey() + "：" + item.getValue());
    }
}
