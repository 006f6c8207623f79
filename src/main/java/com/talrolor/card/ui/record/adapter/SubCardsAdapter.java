/*
 * Lists CardBean entries as rows showing the card type name and card number, with a check box that
 * is ticked only for the card whose number matches the one given to setCardBean. Tapping a row's
 * check box puts that card under the "data" extra of a RESULT_OK intent and finishes the hosting
 * activity, so the card goes back to whichever screen started it.
 */
package com.talrolor.card.ui.record.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.talrolor.card.R;
import com.talrolor.card.bean.CardBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 其他卡列表
 */
public class SubCardsAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {

    /**
     * Card whose number marks the checked row; while it is null, every box is unchecked.
     */
    CardBean cardBean;

    public SubCardsAdapter(int layoutResId, List<CardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CardBean item) {

        helper.setText(R.id.card_tvName, item.getCarTypeName());
        helper.setText(R.id.cardNo, item.getCard_no());
        CheckBox cb = (CheckBox) helper.getView(com.talrolor.credentials.R.id.card_ivCheck);
        // Both branches set the box, since a recycled holder would otherwise keep the previous
        // row's check state.
        if (cardBean != null && cardBean.getCard_no().equals(item.getCard_no())){
            cb.setChecked(true);
        }else {
            cb.setChecked(false);
        }

        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("data", item);
                ((Activity)mContext).setResult(Activity.RESULT_OK,intent);
                ((Activity)mContext).finish();
            }
        });
    }

    public void setCardBean(CardBean cardBean) {
        this.cardBean = cardBean;
    }
}
