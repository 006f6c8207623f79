/*
 * Binds each SubTitleBean to a title and value row. Only rows whose title contains "订单编号" show a
 * copy button, and tapping it puts that row's right_title on the system clipboard as plain text
 * and then shows a short toast.
 */
package com.talrolor.venue.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.venue.entity.SubTitleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlayFreelyOrderDetailInfoAdapter extends BaseQuickAdapter<SubTitleBean, BaseViewHolder> {

    public PlayFreelyOrderDetailInfoAdapter(int layoutResId, List<SubTitleBean> data) {
        super(layoutResId, data);
    }

    public PlayFreelyOrderDetailInfoAdapter(List<SubTitleBean> data) {
        super(data);
    }

    public PlayFreelyOrderDetailInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubTitleBean item) {

        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.subtitle, item.getRight_title());
        TextView tvCopy = helper.getView(R.id.tvCopy);
        // This is a substring match, so any title that contains the text qualifies. The title must
        // not be null here.
        if (item.getTitle().contains("订单编号")){
            tvCopy.setVisibility(View.VISIBLE);
        }else {
            // The button is hidden explicitly so a recycled view from a qualifying row doesn't
            // keep showing it.
            tvCopy.setVisibility(View.GONE);
        }
        // The listener is attached on every row, but a GONE view receives no taps, so only visible
        // buttons copy.
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", item.getRight_title());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // The toast appears only after setPrimaryClip returns.
                ToastUtils.showShort("复制成功");
            }
        });
    }
}
