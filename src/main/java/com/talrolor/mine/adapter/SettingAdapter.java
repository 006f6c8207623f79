/*
 * Binds settings rows with a name, a value and an arrow toggled by passing isShow to setGone.
 */
package com.talrolor.mine.adapter;

import android.widget.Switch;

import com.talrolor.mine.R;
import com.talrolor.mine.bean.SettingBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SettingAdapter extends BaseQuickAdapter<SettingBean, BaseViewHolder> {
    public SettingAdapter(int layoutResId, List<SettingBean> data) {
        super(layoutResId, data);
    }

    public SettingAdapter(List<SettingBean> data) {
        super(data);
    }

    public SettingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingBean item) {

        // Name and value are set unconditionally, so a null or empty value still overwrites the
        // text left by a previous bind.
        helper.setText(R.id.name,item.getName());
        helper.setGone(R.id.iv_arrow,item.isShow());
        helper.setText(R.id.value,item.getValue());
        Switch swi = (Switch)helper.getView(R.id.switchView);
    }
}
