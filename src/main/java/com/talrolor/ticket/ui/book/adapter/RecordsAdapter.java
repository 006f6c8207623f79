/*
 * Binds session records to selectable label cells. Each cell shows the session name, a low-stock
 * note and the session description. One position at a time is highlighted. The host picks it with
 * setSelectPosition, which rebinds every row so the previous choice is cleared.
 */
package com.talrolor.ticket.ui.book.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.RecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RecordsAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {
    /**
     * -1 means no row is selected, since no layout position is negative.
     */
    private int selectPosition = -1;

    public RecordsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {
        LinearLayout llTick = helper.getView(R.id.llTick);
        // dip2px converts the 11 dp horizontal and 4 dp vertical paddings to pixels for the device
        // density.
        llTick.setPadding(UnitUtils.dip2px(mContext, 11), UnitUtils.dip2px(mContext, 4), UnitUtils.dip2px(mContext, 11), UnitUtils.dip2px(mContext, 4));
        TextView textView = helper.getView(R.id.textView);
        TextView tvRecordDesc = helper.getView(R.id.recordDesc);
        TextView tvDesc = helper.getView(R.id.tvDesc);
        textView.setText(item.getSessionAllName());
        tvRecordDesc.setText(item.getSessionDesc());
        // The background is reset to blue on every bind so a recycled cell that was gray for a
        // sold-out session does not keep that look.
        llTick.setBackgroundResource(R.drawable.ticket_selector_label_blue);
        // Stock of 10 or fewer shows a count, e.g. stock 3 gives 仅3张; stock 0 switches to the gray
        // background and replaces the text with 无票.
        if (item.getStock() <= 10) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText("仅" + item.getStock() + "张");
            if (item.getStock() == 0) {
                llTick.setBackgroundResource(R.drawable.ticket_selector_label_gray);
                tvDesc.setText("无票");
            }
        } else {
            tvDesc.setVisibility(View.GONE);
        }
        // Only the selected row shows its description, and only when it is non-empty; every other
        // row hides it, so at most one description is visible.
        if (selectPosition == helper.getLayoutPosition()) {
            llTick.setSelected(true);
            if (!TextUtils.isEmpty(item.getSessionDesc())) {
                tvRecordDesc.setVisibility(View.VISIBLE);
            } else {
                tvRecordDesc.setVisibility(View.GONE);
            }
        } else {
            llTick.setSelected(false);
            tvRecordDesc.setVisibility(View.GONE);
        }
    }

    //设置选中位置并刷新列表
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // A full refresh rebinds the previously selected row as well, which drops its highlight.
        notifyDataSetChanged();
    }

}
