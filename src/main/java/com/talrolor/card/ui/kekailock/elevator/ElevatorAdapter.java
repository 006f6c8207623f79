/*
 * Binds each ElevatorBean to one row of the given layout, setting its name, its floors followed by
 * 层, and its validity text. The base adapter manages the list data.
 */
package com.talrolor.card.ui.kekailock.elevator;

import com.talrolor.card.R;
import com.talrolor.card.bean.ElevatorBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * One elevator key: its name, floors and validity.
 */
public class ElevatorAdapter extends BaseQuickAdapter<ElevatorBean, BaseViewHolder> {

    /**
     * The layout must contain tvName, tvFloors and tvTime, or binding fails.
     */
    public ElevatorAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElevatorBean item) {
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvFloors, item.getFloors() + "层");
        helper.setText(R.id.tvTime, item.getValid_time());
    }
}
