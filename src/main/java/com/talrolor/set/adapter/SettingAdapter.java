/*
 * Binds each SettingBean to a row, setting the name and value text unconditionally and showing the
 * arrow according to isShow.
 */
package com.talrolor.set.adapter;

import com.talrolor.set.R;
import com.talrolor.mine.bean.SettingBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SettingAdapter extends BaseQuickAdapter<SettingBean,BaseViewHolder> {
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
        helper.setText(R.id.name,item.getName());
        // Unlike setVisible in PersonalInformationAdapter, setGone removes a hidden arrow from the
        // layout instead of leaving a blank space.
        helper.setGone(R.id.iv_arrow,item.isShow());
        helper.setText(R.id.value,item.getValue());
    }
}
