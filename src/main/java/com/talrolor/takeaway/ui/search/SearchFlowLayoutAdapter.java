/*
 * Supplies a FlowLayout with one styled TextView per search string. The list from the constructor
 * is kept by reference, so setNewData and addData change the caller's list too. Each change calls
 * notifyChange to redraw. A single checked position is also tracked, with -1 meaning none.
 */
package com.talrolor.takeaway.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;
import com.talrolor.takeaway.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFlowLayoutAdapter extends FlowLayoutAdapter {
    private List<String> dataList;
    private int mCheckedPosition = -1;


    public SearchFlowLayoutAdapter(List<String> dataList) {
        this.dataList = dataList;
    }

    /**
     * Toggles the check on a tag. If position 2 is checked, passing 2 clears it to -1, while
     * passing 5 moves the check to 5.
     */
    public void setCheckedPosition(int position) {
        if (this.mCheckedPosition == position)
            this.mCheckedPosition = -1;
        else
            this.mCheckedPosition = position;
        notifyChange();
    }

    public void setNewData(List<String> dataList) {
        // A null argument is ignored and the current tags stay.
        if (dataList != null) {
            if (this.dataList == null) this.dataList = new ArrayList<>();
            else this.dataList.clear();
            this.dataList.addAll(dataList);
            notifyChange();
        }
    }

    public void addData(List<String> dataList) {
        // Nothing is added when the adapter was built with a null list, whereas setNewData would
        // create one.
        if (dataList != null) {
            if (this.dataList != null) {
                this.dataList.addAll(dataList);
                notifyChange();
            }
        }
    }


    @Override
    protected View createView(Context context, FlowLayout parent, int position) {
        // Each tag is 12sp, single-line, cut off with an ellipsis at the end, with 4dp of padding
        // on the left and right.
        TextView tvItem = new TextView(context);
        tvItem.setText(dataList.get(position));
        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvItem.setSingleLine(true);
        tvItem.setPadding(UnitUtils.dip2px(context, 4), 0, UnitUtils.dip2px(context, 4), 0);
        tvItem.setEllipsize(TextUtils.TruncateAt.END);
        tvItem.setTextColor(context.getColor(R.color.Color_58595B));
        tvItem.setBackgroundColor(context.getColor(R.color.Color_f7f8f8));
        return tvItem;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero tags, so the layout shows nothing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }
}
