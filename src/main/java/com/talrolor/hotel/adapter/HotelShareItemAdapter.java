/*
 * Shows a friend list in which at most one radio button is selected at a time. The selected friend
 * is kept as selectedItem, compared by reference, and the button view that shows it as selected is
 * kept as radioButtonSelect. Each bind keeps both in step with view recycling. Each tap toggles
 * the button, reports the result through OnItemClick and clears the previously selected button.
 */
package com.talrolor.hotel.adapter;

import android.view.View;
import android.widget.Button;

import com.talrolor.coupon.R;
import com.talrolor.hotel.bean.HotelFriendBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotelShareItemAdapter extends BaseQuickAdapter<HotelFriendBean, BaseViewHolder> {
    /**
     * The button view currently drawn as selected, or null. It is cleared when its view is rebound
     * to another friend.
     */
    Button radioButtonSelect;
    HotelFriendBean selectedItem;
    OnItemClick onItemClick;

    public HotelShareItemAdapter(int layoutResId, List<HotelFriendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelFriendBean item) {
        helper.setText(R.id.tvName, item.getFriendName());
        Button radioButton = helper.getView(R.id.radioButton);
        // The selection is restored from selectedItem on each bind, since a recycled button may
        // still carry another row's state.
        radioButton.setSelected(item == selectedItem);
        if (item == selectedItem) {
            radioButtonSelect = radioButton;
        } else if (radioButtonSelect == radioButton) {
            radioButtonSelect = null;
        }
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle happens first, so the callback gets the new state: the friend on
                // select, null on deselect. onItemClick must be set before any tap.
                radioButton.setSelected(!radioButton.isSelected());
                if (radioButton.isSelected()) {
                    onItemClick.onButtonClick(item, radioButton.isSelected());
                } else {
                    onItemClick.onButtonClick(null, radioButton.isSelected());
                }
                // Deselects the earlier button. When the tapped button was itself the selected
                // one, it is already off, so this only clears the reference.
                if (radioButtonSelect != null) {
                    radioButtonSelect.setSelected(false);
                    radioButtonSelect = null;
                }
                if (radioButton.isSelected()) {
                    radioButtonSelect = radioButton;
                }
                // For example, tapping A and then B leaves selectedItem at B with A's button off;
                // tapping B again leaves selectedItem null.
                selectedItem = radioButton.isSelected() ? item : null;
            }
        });
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onButtonClick(HotelFriendBean bean, boolean isSelect);
    }
}
