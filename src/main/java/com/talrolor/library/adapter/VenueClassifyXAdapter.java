/*
 * Binds each VenueClassifyXBean sub-item to a row, writing its title into R.id.textView and
 * tinting that view Color_AFDDE0 when it equals the sub-item passed to setClassifyBean, or
 * transparent otherwise.
 */
package com.talrolor.library.adapter;

import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.model.VenueClassifyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VenueClassifyXAdapter extends BaseQuickAdapter<VenueClassifyBean.VenueClassifyXBean, BaseViewHolder> {
    /**
     * The chosen sub-item. While it is null the condition below fails for every item, so no row is
     * highlighted.
     */
    VenueClassifyBean.VenueClassifyXBean classifyBean;

    public void setClassifyBean(VenueClassifyBean.VenueClassifyXBean classifyBean) {
        this.classifyBean = classifyBean;
    }

    public VenueClassifyXAdapter(int layoutResId, List<VenueClassifyBean.VenueClassifyXBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, VenueClassifyBean.VenueClassifyXBean item) {
        TextView textView = helper.getView(R.id.textView);
        // highlight the currently selected sub-classification
        if (classifyBean != null && item != null && classifyBean.equals(item)) {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.Color_AFDDE0));
        } else {
            // Needed because row views are reused. A recycled row would otherwise keep the
            // highlight it had for an earlier sub-item.
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        textView.setText(item.getTitle());
    }
}
