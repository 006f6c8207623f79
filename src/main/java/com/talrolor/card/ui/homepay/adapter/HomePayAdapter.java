/*
 * Renders each string as one list row with a fixed height, a right-arrow icon and the string as
 * its name.
 */
package com.talrolor.card.ui.homepay.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrolor.card.R;
import com.talrolor.library.utils.UnitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomePayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HomePayAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RelativeLayout relativeLayout = helper.getView(R.id.card_rl);
        // Every row is forced to full width and 50dp high, converted to pixels for the current
        // screen. These parameters replace the row's own layout parameters.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,UnitUtils.dip2px(mContext,50));
        relativeLayout.setLayoutParams(layoutParams);
        helper.setImageResource(R.id.iv_arrow, R.drawable.iv_arrow_right);
        helper.setText(R.id.card_tvName,item);

    }
}
