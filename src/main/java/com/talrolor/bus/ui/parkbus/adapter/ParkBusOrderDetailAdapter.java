/*
 * Binds OtherInfoBean rows as a title and a right-hand value, with an optional Copy button. The
 * button shows only when isCopy is 1. Tapping it puts the same right_title text into the system
 * clipboard and shows a short "copy succeeded" toast.
 */
package com.talrolor.bus.ui.parkbus.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.OtherInfoBean;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ParkBusOrderDetailAdapter extends BaseQuickAdapter<OtherInfoBean, BaseViewHolder> {

    public ParkBusOrderDetailAdapter(int layoutResId, List<OtherInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final OtherInfoBean item) {

        TextView tv = holder.getView(R.id.tvCopy);
        // Any isCopy value other than 1 hides the button.
        if (item.getIsCopy() == 1) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is GONE; a view that is GONE cannot be
        // tapped, so it only acts on rows showing the button.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // "Label" is only the clip's description; the copied text is the value shown in
                // tvContent.
                ClipData mClipData = ClipData.newPlainText("Label", item.getRight_title());
                cm.setPrimaryClip(mClipData);

                ToastUtils.showShort("复制成功",new Object[]{});
            }
        });

        holder.setText(R.id.tvTitle, item.getTitle());
        holder.setText(R.id.tvContent, item.getRight_title());

    }
}
