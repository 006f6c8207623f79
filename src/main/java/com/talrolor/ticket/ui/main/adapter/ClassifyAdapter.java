/*
 * Binds each filter condition to a text label and gives the currently selected one a different
 * background. The selection is a single field set from outside, and convert compares every row
 * against it when binding.
 */
package com.talrolor.ticket.ui.main.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.ListHeaderBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassifyAdapter extends BaseQuickAdapter<ListHeaderBean.ConditionBean, BaseViewHolder> {

    private ListHeaderBean.ConditionBean conditionBean;

    public ClassifyAdapter(int layoutResId,
                           List<ListHeaderBean.ConditionBean> data) {
        super(layoutResId, data);
    }

    /**
     * Only stores the selection; rows show it when they are next bound, so the caller must refresh
     * the adapter.
     */
    public void setConditionBean(ListHeaderBean.ConditionBean conditionBean) {
        this.conditionBean = conditionBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, ListHeaderBean.ConditionBean item) {
        TextView labelView = helper.getView(R.id.text);
        // Applies 3 dp of top and bottom padding and a full-width, wrap-height layout to the label
        // on every bind.
        labelView.setPadding(0, UnitUtils.dip2px(mContext, 3), 0, UnitUtils.dip2px(mContext, 3));
        labelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Selection is decided by equals, so a null selection or a null item leaves the row with
        // the normal background.
        if (conditionBean != null && item != null && conditionBean.equals(item)){
            labelView.setBackgroundResource(R.drawable.ticket_shape_label_blue_select);
        }else {
            labelView.setBackgroundResource(R.drawable.shape_label_blue);
        }
        labelView.setText(item.getValue());
    }
}
