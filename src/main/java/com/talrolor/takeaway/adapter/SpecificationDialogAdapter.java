/*
 * Binds each taste option to a CheckBox row, where the label is the taste name and the check state
 * comes from the item's selected flag.
 */
package com.talrolor.takeaway.adapter;

import android.widget.CheckBox;

import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SpecificationDialogAdapter extends BaseQuickAdapter<RestaurantFoodEntity.Tastes,BaseViewHolder> {
    public SpecificationDialogAdapter(int layoutResId, List<RestaurantFoodEntity.Tastes> data) {
        super(layoutResId, data);
    }

    public SpecificationDialogAdapter(List<RestaurantFoodEntity.Tastes> data) {
        super(data);
    }

    public SpecificationDialogAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantFoodEntity.Tastes item) {
        helper.setText(R.id.taste,item.getName());
        CheckBox checkBox = helper.getView(R.id.taste);
        // Each box carries its row's layout position as its tag, and its check state is set on
        // every bind because rows are recycled.
        checkBox.setTag(helper.getLayoutPosition());
        checkBox.setChecked(item.isSelected());

    }
}
