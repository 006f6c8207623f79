/*
 * Binds each row to a name, the item's id_number and a checkbox, and keeps the checkbox in step
 * with the item's select flag. A tap writes the new state back to the item and then calls the
 * OnCheckListener, so the caller can read the current selection straight from the adapter's data
 * list.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlayFreelyNeedRefundAdapter extends BaseQuickAdapter<PlayFreelyRefundEntity.AllowRefundMembersBean,BaseViewHolder> {

    /**
     * Set only by the constructor that takes it, and called on every checkbox toggle.
     */
    private OnCheckListener listener;

    public PlayFreelyNeedRefundAdapter(int layoutResId, List<PlayFreelyRefundEntity.AllowRefundMembersBean> data) {
        super(layoutResId, data);
    }

    public PlayFreelyNeedRefundAdapter(List<PlayFreelyRefundEntity.AllowRefundMembersBean> data) {
        super(data);
    }

    public PlayFreelyNeedRefundAdapter(int layoutResId, OnCheckListener listener) {
        super(layoutResId);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayFreelyRefundEntity.AllowRefundMembersBean item) {

        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.phone, item.getId_number());
        CheckBox checkbox = helper.getView(R.id.checkbox);
        // Recycled views still carry the previous row's listener; without clearing it, the
        // setChecked below would write this row's state into the old item and fire the callback
        // during binding.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(item.isSelect());
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Storing the state on the item lets it survive scrolling, because the next bind
                // restores the checkbox from isSelect().
                item.setSelect(isChecked);
                listener.onCheckListener();
            }
        });
    }

    public interface OnCheckListener{
        void onCheckListener();
    }
}
