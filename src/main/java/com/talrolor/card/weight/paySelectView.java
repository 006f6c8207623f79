/*
 * Stacks two payment rows vertically, both inflated from the same row layout. Only the first row
 * gets an icon and label set in code; the second keeps the layout's defaults. Tapping a row marks
 * its check image, greys out the other row's, and reports the row's type string to the listener
 * set through setOnItemClick.
 */
package com.talrolor.card.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.card.R;
import com.talrolor.library.utils.UnitUtils;

public class paySelectView extends LinearLayout {
    /**
     * Optional; tapping a row still switches the check images when this is null.
     */
    private onItemClick onItemClick;
    private ImageView iv_selectAli, iv_selectWechat;

    public paySelectView(Context context) {
        super(context);
        iniView(context);
    }

    public paySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView(context);
    }

    public paySelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iniView(context);
    }

    /**
     * Called from every constructor, so each instance builds both rows exactly once.
     */
    void iniView(Context context) {
        setOrientation(VERTICAL);
        View ali = LayoutInflater.from(context).inflate(R.layout.card_item_pay, null);
        // Unlike the first row, the second row's icon and label are not changed here; it differs
        // only by the top margin set below.
        View wechat = LayoutInflater.from(context).inflate(R.layout.card_item_pay, null);
        ImageView imageView = ali.findViewById(R.id.card_ivPay);
        imageView.setImageResource(R.mipmap.pay_icon_ali);
        TextView tvPay = ali.findViewById(R.id.card_tvPay);
        tvPay.setText("支付宝");
        // A 16dp top margin, converted to pixels through UnitUtils, separates the second row from
        // the first; the first row keeps default LinearLayout params.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = UnitUtils.dip2px(context, 16);
        wechat.setLayoutParams(params);
        iv_selectAli = ali.findViewById(R.id.card_ivSelect);
        iv_selectWechat = wechat.findViewById(R.id.card_ivSelect);
        ali.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_selectAli.setImageResource(R.mipmap.icon_origin_check);
                iv_selectWechat.setImageResource(R.mipmap.icon_circular_gray);
                if (onItemClick != null) {
                    onItemClick.onClick("ali");
                }
            }
        });
        wechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_selectWechat.setImageResource(R.mipmap.icon_origin_check);
                iv_selectAli.setImageResource(R.mipmap.icon_circular_gray);
                if (onItemClick != null) {
                    onItemClick.onClick("wechat");
                }
            }
        });
        // The order of these addView calls puts the first row above the second.
        addView(ali);
        addView(wechat);
    }

    public interface onItemClick {
        void onClick(String type);
    }

    public void setOnItemClick(paySelectView.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
