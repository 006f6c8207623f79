/*
 * Binds rows of an info list, each showing a title with a full-width colon and its right-hand
 * text. Rows with isCopy equal to 1 are coloured and show a copy button that puts the text on the
 * system clipboard. Other rows are grey and hide the button. A tap on the text reaches
 * ItemClickListener.clickOrder only for rows flagged as order numbers, and only when a listener is
 * set.
 */
package com.talrolor.bus.ui.parkbus.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.OtherInfoBean;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ParkBusTicketInfoItemAdapter extends BaseQuickAdapter<OtherInfoBean, BaseViewHolder> {
    /**
     * Stays null when the list constructor is used until setItemClickListener is called. Until
     * then, taps on order rows are ignored.
     */
    ItemClickListener itemClickListener;


    public ParkBusTicketInfoItemAdapter(@LayoutRes int layoutResId, @Nullable List<OtherInfoBean> data) {
        super(layoutResId, data);
    }

    public ParkBusTicketInfoItemAdapter(int resLayout, ItemClickListener itemClickListener) {
        super(resLayout);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherInfoBean item) {
        TextView tvContent = helper.getView(R.id.tvContent);
        helper.setText(R.id.tvTitle, item.getTitle() + "：");
        tvContent.setText(item.getRight_title());
        TextView tvCopy =  helper.getView(R.id.tvCopy);

        // Only the value 1 enables copying; any other value hides the copy button.
        if(item.getIsCopy()  == 1){
            helper.setTextColor(R.id.tvContent, mContext.getResources().getColor(R.color.Color_1DB4A3));
            tvCopy.setVisibility(View.VISIBLE);
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE); //获取系统剪贴板
                    //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                    ClipData clipData = ClipData.newPlainText("Label", item.getRight_title());
                    // 把数据集设置（复制）到剪贴板
                    cmb.setPrimaryClip(clipData);

                    ToastUtils.showShort("复制成功");
                }
            });

        }else {
            helper.setTextColor(R.id.tvContent, mContext.getResources().getColor(R.color.Color_58595B));
            tvCopy.setVisibility(View.GONE);
        }

        // The listener is attached to every row, but clickOrder fires only for order-number rows.
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getIsOrderNo()){
                    if(itemClickListener != null){
                        itemClickListener.clickOrder();
                    }
                }
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void clickOrder();
    }
}
