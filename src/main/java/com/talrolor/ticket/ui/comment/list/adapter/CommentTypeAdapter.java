/*
 * Tracks which comment-type label is selected in a list of labels, each showing its value and
 * count. Every bind resets the label to the normal blue background. The label at selectPosition
 * then gets the selected background and is remembered in lastSelectTypeView. setSelectPosition
 * moves the highlight by rebinding every row, and setNewData puts it back on the first row.
 */
package com.talrolor.ticket.ui.comment.list.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.CommentTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentTypeAdapter extends BaseQuickAdapter<CommentTypeBean, BaseViewHolder> {
    /**
     * The label last given the selected background, so that the next highlighted bind can revert
     * it if the view is still showing that state.
     */
    TextView lastSelectTypeView;
    int selectPosition;

    public CommentTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CommentTypeAdapter(int layoutResId, List<CommentTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentTypeBean item) {
        TextView textView = helper.getView(R.id.text);
        // Layout params are replaced on every bind so each label fills the row width, whatever the
        // inflated layout declares.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(0, UnitUtils.dip2px(mContext, 3), 0, UnitUtils.dip2px(mContext, 3));
        textView.setBackgroundResource(R.drawable.shape_label_blue);
        textView.setText(item.getValue() + "(" + item.getCount() + ")");

        // Compares against the adapter position, so selectPosition 2 highlights the third row that
        // is bound.
        if(selectPosition == helper.getLayoutPosition()){
            if(lastSelectTypeView != null){
                lastSelectTypeView.setBackgroundResource(R.drawable.shape_label_blue);
            }
            lastSelectTypeView = textView;
            textView.setBackgroundResource(R.drawable.ticket_shape_label_blue_select);
        }
    }

    @Override
    public void setNewData(List<CommentTypeBean> data) {
        // A new data set always starts with the first label selected, since the old position may
        // not exist in the new list.
        selectPosition = 0;
        super.setNewData(data);
    }

    public void setSelectPosition(int position){
        selectPosition = position;
        // A full rebind is needed because convert is the only place the highlight is applied.
        notifyDataSetChanged();
    }
}
