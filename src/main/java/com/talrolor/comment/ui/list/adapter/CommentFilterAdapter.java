/*
 * Lists filter labels as full-width chips reading "value(count)" and highlights the one at
 * `selectPosition`. New data resets the selection to the first chip. `setSelectPosition` moves it
 * and redraws every row.
 */
package com.talrolor.comment.ui.list.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolor.talrolor_comment.R;
import com.talrolor.comment.bean.CommentFilterBean;
import com.talrolor.library.utils.UnitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentFilterAdapter extends BaseQuickAdapter<CommentFilterBean,BaseViewHolder> {
    public CommentFilterAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Holds the chip last drawn as selected, so its highlight can be cleared when another chip
     * takes the selection.
     */
    TextView lastSelectTypeView;
    @Override
    protected void convert(BaseViewHolder holder, CommentFilterBean item) {
        // Layout params, padding and the unselected background are reset on every bind, so a
        // recycled view never keeps a previous highlight.
        TextView text = holder.getView(R.id.text);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setPadding(0,UnitUtils.dip2px(mContext,3),0,UnitUtils.dip2px(mContext,3));
        text.setBackgroundResource(R.drawable.comment_shape_label_blue);
        // For example, value "Good" with count 12 shows "Good(12)".
        text.setText(item.getValue()+"("+item.getCount()+")");

        // Only the selected row swaps its background. The chip selected before it is switched back
        // first, then this chip is remembered as the new one.
        if(selectPosition==holder.getLayoutPosition()){
            if(lastSelectTypeView!=null){
                lastSelectTypeView.setBackgroundResource(R.drawable.comment_shape_label_blue);
            }
            lastSelectTypeView = text;
            text.setBackgroundResource(R.drawable.comment_shape_label_blue_select);
        }
    }
    /**
     * Defaults to 0, so the first chip is selected until told otherwise.
     */
    int selectPosition ;

    @Override
    public void setNewData(List<CommentFilterBean> data) {
        // Reset before the data is handed over, so the first chip of the new list is highlighted
        // when rows bind.
        selectPosition = 0;
        super.setNewData(data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
