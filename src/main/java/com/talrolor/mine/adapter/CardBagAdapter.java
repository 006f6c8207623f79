/*
 * Binds card-bag list rows. Each row gets a Glide-loaded icon, a name and its card count, and
 * coupon-type rows can get a red dot once.
 */
package com.talrolor.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.mine.R;
import com.talrolor.mine.bean.CardBagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CardBagAdapter extends BaseQuickAdapter<CardBagBean, BaseViewHolder> {

    boolean isInMultiWindowMode = false;

    public CardBagAdapter(int layoutResId, List<CardBagBean> data) {
        super(layoutResId, data);
    }

    public void setInMultiWindowMode(boolean inMultiWindowMode) {
        isInMultiWindowMode = inMultiWindowMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBagBean item) {
        final View red_dot = helper.getView(R.id.red_dot);
        // Holders are recycled, so the dot is reset to GONE on every bind before deciding whether
        // to show it.
        red_dot.setVisibility(View.GONE);
        // Type 7 rows show the dot only while the global coupon count is positive and the item has
        // not shown it yet. Setting showRed limits it to the first bind, so after a rebind from
        // scrolling the dot stays hidden.
        if (item.getType() == 7 && Constants.COUPON_NUMBER > 0 && !item.isShowRed()) {
            item.setShowRed(true);
            red_dot.setVisibility(View.VISIBLE);
        }
        ImageUtils.loadImgByGlide(mContext, item.getIcon_url(),  helper.<ImageView>getView(R.id.cardBag_image));
        helper.setText(R.id.cardBag_tvName, item.getName());
        // A card count of 3 yields "共3张".
        helper.setText(R.id.cardBag_tvNum, "共" + item.getCard_count() + "张");
    }

}
