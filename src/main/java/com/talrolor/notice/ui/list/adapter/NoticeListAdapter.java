/*
 * Binds each notice into a list row, with the row background marking whether the notice has been
 * read and three text views holding the title, the creation date and the summary.
 */
package com.talrolor.notice.ui.list.adapter;

import com.talrolor.notice.R;
import com.talrolor.notice.bean.NoticeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    public NoticeListAdapter(int layoutResId, List<NoticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NoticeBean item) {
        // Only an is_read value of exactly 1 gets the white background, and every other value, 0
        // or anything else, gets gray.
        if (item.getIs_read() == 1) {
            helper.setBackgroundRes(R.id.ll_content,R.drawable.shape_item_bg_white);
        }else{
            helper.setBackgroundRes(R.id.ll_content,R.drawable.shape_item_bg_gray);
        }
        helper.setText(R.id.tile,item.getArticle_title());
        helper.setText(R.id.time,item.getArticle_created_date());
        helper.setText(R.id.content,item.getArticle_sub_content());
    }
}
