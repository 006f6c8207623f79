/*
 * Binds each member who cannot be refunded to a read-only row showing their name and the reason
 * text from the bean.
 */
package com.talrolor.activities.adapter;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.MembersBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Members of an activity order that cannot be refunded, each with the reason.
 */
public class AfteSalerRefuseMemberAdapter extends BaseQuickAdapter<MembersBean, BaseViewHolder> {

    public AfteSalerRefuseMemberAdapter(int layoutResId, List<MembersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MembersBean item) {
        helper.setText(R.id.name, item.getName());
        // The reason is shown as the bean gives it, with no fallback text when it is missing.
        helper.setText(R.id.reason, item.getRefuse_refund_reason());
    }
}
