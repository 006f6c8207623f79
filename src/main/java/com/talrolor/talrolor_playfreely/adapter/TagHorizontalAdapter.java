/*
 * Shows a row of tag names with one selected position, marked through the TextView's selected
 * state; setPositionSelect moves the mark and rebinds every row.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.model.BaseEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TagHorizontalAdapter extends BaseQuickAdapter<BaseEntity, BaseViewHolder> {
    /**
     * Starts at 0, so the first layout position is selected until setPositionSelect is called.
     */
    private int positionSelect;

    public TagHorizontalAdapter(int layoutResId, @Nullable List<BaseEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        TextView textView=helper.getView(R.id.tagTextVew);
        // Both branches set the selected flag so that recycled views drop a previous selection.
        if (helper.getLayoutPosition() == positionSelect) {
            textView.setSelected(true);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_text));
        } else {
            textView.setSelected(false);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_text));
        }
        textView.setText(item.getName());
    }



    public void setPositionSelect(int positionSelect) {

        this.positionSelect = positionSelect;
        // A full rebind is needed because both the old and the new selected rows change.
        notifyDataSetChanged();
    }
}
