/*
 * Binds each notice category into a grid cell, where the background marks read state and the cell
 * shows the category name and its article count.
 */
package com.talrolor.notice.ui.main.adapter;

import com.talrolor.notice.R;
import com.talrolor.notice.bean.TabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {

    public NoticeAdapter(int layoutResId, List<TabBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TabBean item) {
        // An is_read of 0 gets white, and any other value gets gray.
        if (item.getIs_read() == 0) {
            helper.setBackgroundRes(R.id.ll_content, R.drawable.shape_item_bg_white);
        } else {
            helper.setBackgroundRes(R.id.ll_content, R.drawable.shape_item_bg_gray);
        }
        helper.setText(R.id.title, item.getType_name());
        // Concatenating with an empty string turns the count into text, because passing an int to
        // setText would be taken as a string resource id.
        helper.setText(R.id.num, item.getArticle_count() + "");
    }
}
