/*
 * Shows each relation option as a text view whose selected state mirrors the bean's checked flag;
 * data is supplied later because the constructor takes only the layout.
 */
package com.talrolor.activities.adapter;

import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.AddParticipantsEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The relations a participant may have to the user; the checked one is shown selected.
 */
public class AddParticipantsAdapter extends BaseQuickAdapter<AddParticipantsEntity.RelationBean, BaseViewHolder> {

    public AddParticipantsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddParticipantsEntity.RelationBean item) {
        TextView text = helper.getView(R.id.text);
        text.setText(item.getName());
        // Selection is read from the bean on every bind, so a choice shows only after the flag is
        // changed and the row is rebound.
        text.setSelected(item.isChecked());
    }
}
