/*
 * Binds each CardBean to a card row and opens the payment QR screen when the row's code image is
 * tapped. convert sets the background, code and logo images from the item's resource ids and gives
 * all three texts the item's text color. It then shows the type name, the card number prefixed
 * with "NO." and the usable balance prefixed with "¥".
 */
package com.talrolor.card.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.card.R;
import com.talrolor.card.bean.CardBean;
import com.talrolor.card.ui.qrcode.QRCodeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CardsAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {

    public CardsAdapter(int layoutResId, List<CardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        RelativeLayout rlBg = helper.getView(R.id.card_rlBg);
        TextView tvNumber = helper.getView(R.id.card_tvNumber);
        TextView tvType = helper.getView(R.id.card_tvType);
        TextView tvMoney = helper.getView(R.id.card_tvMoney);
        ImageView ivCode = helper.getView(R.id.card_ivCode);

        ImageView ivLogo = helper.getView(R.id.card_ivLogo);

        rlBg.setBackgroundResource(item.getBgRes());
        ivCode.setImageResource(item.getCodeRes());
        ivLogo.setImageResource(item.getLogoRes());

        // 设置文字颜色
        tvNumber.setTextColor(item.getTextColor(mContext));
        tvType.setTextColor(item.getTextColor(mContext));
        tvMoney.setTextColor(item.getTextColor(mContext));

        tvType.setText(item.getCarTypeName());
        tvNumber.setText("NO." + item.getCard_no());
        // The item's balance and that balance's data must both be non-null here, or binding this
        // row throws.
        tvMoney.setText("¥" + item.getBalance().getData().getAccount_balance_use());

        ivCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mContext must be an Activity for the cast below; QRCodeActivity reads the item
                // back under "card_detail", and request code 108 identifies its result.
                Intent intent = new Intent(mContext, QRCodeActivity.class);
                intent.putExtra("card_detail", item);
                ((Activity) mContext).startActivityForResult(intent, 108);

            }
        });
    }
}
