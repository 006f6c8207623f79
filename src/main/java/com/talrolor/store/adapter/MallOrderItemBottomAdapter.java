/*
 * Binds each order action label to a button-like text view. One fixed label gets a blue outline
 * and teal text, and every other label gets a gray outline and black text.
 */
package com.talrolor.store.adapter;

import android.widget.TextView;

import com.talrolor.store.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MallOrderItemBottomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MallOrderItemBottomAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.textview);
        // equals is called on the item, so a null label throws. The match is exact, so any other
        // text falls to the gray style.
        if(item.equals("前往评价")){
            textView.setBackgroundResource(R.drawable.shape_stroke_blue);
            textView.setTextColor(mContext.getResources().getColor(R.color.Color_1DB4A3));
        }else{
            textView.setBackgroundResource(R.drawable.shape_stroke_gray);
            textView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        helper.setText(R.id.textview,item);
    }
}
