/*
 * Binds each VenueClassifyBean in the list to a row, putting its title into R.id.textView and
 * painting that view Color_AFDDE0 when the item equals the bean given to setClassifyBean, or
 * transparent otherwise.
 */
package com.talrolor.library.adapter;

import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.model.VenueClassifyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VenueClassifyAdapter extends BaseQuickAdapter<VenueClassifyBean, BaseViewHolder> {
    VenueClassifyBean classifyBean;

    /**
     * Only stores the selection. Rows already on screen keep their old background until the
     * adapter binds them again.
     */
    public void setClassifyBean(VenueClassifyBean classifyBean) {
        this.classifyBean = classifyBean;
    }

    public VenueClassifyAdapter(int layoutResId, List<VenueClassifyBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, VenueClassifyBean item) {
        TextView textView = helper.getView(R.id.textView);
        // highlight the currently selected classification
        if (classifyBean != null && item != null && classifyBean.equals(item)) {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.Color_AFDDE0));
        } else {
            // Row views are recycled, so this reset matters: without it a reused row would keep
            // the highlight of the item it showed before.
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        textView.setText(item.getTitle());
    }
}
