/*
 * Supplies a single-line, pill-backed text label for each string in a list, to be laid out by a
 * FlowLayout. The list changes through setNewData or addData, and the checked position through
 * setCheckedPosition. Each change calls notifyChange so the layout rebuilds its children from
 * getItemCount and createView.
 */
package com.talrolor.ticket.ui.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;
import com.talrolor.ticket.R;

import java.util.ArrayList;
import java.util.List;

public class DetailFlowLayoutAdapter extends FlowLayoutAdapter {

    private List<String> dataList;


    /**
     * -1 means nothing is checked.
     */
    private int mCheckedPosition = -1;

    public DetailFlowLayoutAdapter(List<String> dataList) {
        this.dataList = dataList;
    }


    /**
     * 设置选中位置
     *
     * @param position 位置
     */
    public void setCheckedPosition(int position) {
        // Toggles: choosing the checked position again clears it, so 2 then 2 leaves -1, while any
        // other value replaces it.
        if (mCheckedPosition == position) {
            mCheckedPosition = -1;
        } else {
            mCheckedPosition = position;
        }
        notifyChange();
    }

    public void setNewData(List<String> data) {
        // A null argument is ignored, and no refresh happens.
        if (data != null) {
            // Copied first because the caller may pass this adapter's own list, which clearing
            // would empty before addAll.
            List<String> newData = new ArrayList<>(data);
            if (this.dataList == null) {
                this.dataList = new ArrayList<>();
            } else {
                this.dataList.clear();
            }
            this.dataList.addAll(newData);
            notifyChange();//刷新
        }
    }

    public void addData(List<String> data) {
        // Appends only when a list already exists; an adapter built with null needs setNewData
        // first, or the data is dropped.
        if (data != null && this.dataList != null) {
            this.dataList.addAll(data);
            notifyChange();//刷新
        }
    }

    @Override
    protected View createView(Context context, FlowLayout parent, int position) {
        // A fresh view is built on each call, and position must be below getItemCount.
        View view = LayoutInflater.from(context).inflate(R.layout.item_text, null);
        TextView outLabel = view.findViewById(R.id.text);
        outLabel.setBackground(context.getResources().getDrawable(R.drawable.shape_label_blue));
        outLabel.setText(dataList.get(position));
        outLabel.setSingleLine(true);
        outLabel.setEllipsize(TextUtils.TruncateAt.END);
        // 8dp left and right converted to pixels with no vertical padding, so the height comes
        // from the layout.
        outLabel.setPadding(UnitUtils.dip2px(context, 8), 0, UnitUtils.dip2px(context, 8), 0);
        outLabel.setTextColor(context.getResources().getColor(R.color.Color_999999));

        return outLabel;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }


}
