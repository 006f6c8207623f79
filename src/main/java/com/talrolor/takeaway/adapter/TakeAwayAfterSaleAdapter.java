/*
 * Shows after-sale reason rows, each with a text and a selectable view whose selected state
 * follows the reason's check flag. A click flips the flag on the item itself, then reports the new
 * state, the row position and the item to the onCheckBoxListener if one is set. Other items are
 * never cleared, so several reasons can be checked at once.
 */
package com.talrolor.takeaway.adapter;

import android.view.View;
import android.widget.ImageView;

import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleReasonEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <p>
 *     订单-售后-理由
 * </p>
 */
public class TakeAwayAfterSaleAdapter extends BaseQuickAdapter<TakeAwayAfterSaleReasonEntity.ReasonsBean,BaseViewHolder> {

    onCheckBoxListener checkBoxListener;
    TakeAwayAfterSaleReasonEntity.ReasonsBean reasonsBean;

    public TakeAwayAfterSaleAdapter( int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert( final BaseViewHolder helper, final TakeAwayAfterSaleReasonEntity.ReasonsBean item) {
        helper.setText(R.id.text,item.getName());
        // the row layout is shared with com.cylato's adapter, which binds this view as a CheckBox
        final View checkBox = helper.getView(R.id.checkBox);
        // Each bind restores the visual state from the item, so a recycled row does not keep
        // another reason's selection.
        checkBox.setSelected(item.isCheck());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is set from the old flag negated just before the flag itself flips, so
                // both end up with the same value.
                checkBox.setSelected(!item.isCheck());
                item.setCheck(!item.isCheck());
                if (checkBoxListener != null){
                    // The position is read when the click happens, so it gives the row's current
                    // place in the list.
                    checkBoxListener.onReasonSelect(item.isCheck(),helper.getLayoutPosition(),item);
                }
            }
        });

    }

    public void setOnCheckBoxListener(onCheckBoxListener CheckBoxListener) {
        this.checkBoxListener = CheckBoxListener;
    }

    public interface onCheckBoxListener {
        void onReasonSelect(boolean isCheck, int position, TakeAwayAfterSaleReasonEntity.ReasonsBean item);
    }
}
