/*
 * Binds each MessageBean to one row of the message list, copying title, message text and date into
 * text views and showing a red marker unless the status is 1.
 */
package com.talrolor.mine.ui.message.fragment;

import com.talrolor.mine.R;
import com.talrolor.mine.bean.MessageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {


    public ItemAdapter(int layoutResId, List<MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvMessage,item.getMessage());
        helper.setText(R.id.tvTime,item.getDate());
        // Status 1 hides tvRed; any other value, including 0, shows it.
        if (item.getStatus() == 1) {
            helper.setVisible(R.id.tvRed, false);
        } else {
            helper.setVisible(R.id.tvRed, true);
        }
    }
}
