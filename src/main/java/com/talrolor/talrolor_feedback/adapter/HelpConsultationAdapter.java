/*
 * Lists help entries as numbered lines of text, numbering from the row's layout position.
 */
package com.talrolor.talrolor_feedback.adapter;

import android.support.annotation.Nullable;

import com.talrolor.talrolor_feedback.R;
import com.talrolor.talrolor_feedback.bean.HelperBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HelpConsultationAdapter extends BaseQuickAdapter<HelperBean, BaseViewHolder> {
    public HelpConsultationAdapter(int layoutResId, @Nullable List<HelperBean> data) {
        super(layoutResId, data);
    }

    public HelpConsultationAdapter(@Nullable List<HelperBean> data) {
        super(data);
    }

    public HelpConsultationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelperBean item) {
        // Java evaluates left to right, so position plus one is added as integers before the
        // string joins. For example, position 0 with title Refunds gives 1.Refunds.
        helper.setText(R.id.text,helper.getLayoutPosition()+1+"."+item.getTitle());
    }
}
