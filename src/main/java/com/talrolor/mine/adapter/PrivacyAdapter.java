/*
 * Binds privacy-policy rows as a single name label and hides the value view that the row layout
 * also contains.
 */
package com.talrolor.mine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.mine.R;
import com.talrolor.mine.bean.PoliceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PrivacyAdapter extends BaseQuickAdapter<PoliceBean, BaseViewHolder> {
    public PrivacyAdapter(int layoutResId, List<PoliceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoliceBean item) {
        TextView name = helper.getView(R.id.name);
        // Wrap-content width with weight 1 lets the name take the row's leftover space, including
        // the room the GONE value view would otherwise use.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        name.setLayoutParams(layoutParams);
        TextView value = helper.getView(R.id.value);
        value.setVisibility(View.GONE);
        helper.setText(R.id.name,item.getName());
    }
}
