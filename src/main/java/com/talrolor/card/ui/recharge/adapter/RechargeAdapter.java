/*
 * Shows the preset recharge amounts plus a final custom cell. Each string is shown with 元
 * appended, except an empty string in the last position, which is shown as 自定义.
 */
package com.talrolor.card.ui.recharge.adapter;

import android.text.TextUtils;

import com.talrolor.card.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The recharge amounts; the last cell is the custom amount, empty until one is entered.
 */
public class RechargeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RechargeAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // For the data 50, 100 and an empty string, the cells read 50元, 100元 and 自定义. Once the
        // last entry becomes 30, that cell reads 30元.
        if (helper.getLayoutPosition() == getData().size() - 1 && TextUtils.isEmpty(item)) {
            helper.setText(R.id.card_tvMoney, "自定义");
        } else {
            helper.setText(R.id.card_tvMoney, item + "元");
        }
    }
}
