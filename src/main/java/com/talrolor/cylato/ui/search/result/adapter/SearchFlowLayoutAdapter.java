/*
 * Supplies FlowLayout with single-line grey label views, one for each string in dataList.
 * setNewData replaces the strings, addData appends to them, and setCheckedPosition toggles a
 * selected index. Each of these calls notifyChange so that FlowLayout rebuilds its items.
 */
package com.talrolor.cylato.ui.search.result.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrolor.cylato.R;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * FlowLayout 的适配器
 */
public class SearchFlowLayoutAdapter extends FlowLayoutAdapter {

    private int     mCheckedPosition = -1;  //在没有选中item 的情况下，所有item都为未选中的状态 [赋值为-1]
    private List<String> dataList;

    public SearchFlowLayoutAdapter(List<String> dataList) {
        this.dataList = dataList;
    }

    /**
     * Selecting the same position twice toggles the selection off. For example, passing 3 and then
     * 3 again leaves mCheckedPosition at 3 and then at -1.
     */
    public void setCheckedPosition(int checkedPosition) {
        //如果所点击的position为之前选中的position，则取消选中状态
        if (mCheckedPosition == checkedPosition) {
            mCheckedPosition = -1;
        } else {
            mCheckedPosition = checkedPosition;
        }
        //必须要调用，将数据变更反映到界面上
        notifyChange();
    }

    /**
     * 添加新的数据
     * @param list
     */
    public void setNewData(List<String> list){
        // A null argument is ignored. Otherwise the existing list is cleared in place, and that
        // list is the one given to the constructor, so the caller's list changes too.
        if(list==null)return;
        if(dataList ==null) this.dataList =new ArrayList<>();
        else dataList.clear();
        dataList.addAll(list);
        notifyChange();
    }


    /**
     * 添加数据
     * @param list
     */
    public void addData(List<String> list){
        if(list==null)return;
        // Unlike setNewData, this does nothing when no list was given at construction, so the data
        // is neither appended nor refreshed.
        if(dataList !=null) {
            dataList.addAll(list);
            notifyChange();
        }
    }

    @Override
    protected View createView(Context context, FlowLayout fl, int position) {

        //动态填充布局
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_text, null);
        TextView tv = (TextView) itemView.findViewById(R.id.text);
        tv.setBackground(context.getResources().getDrawable(R.drawable.ticket_shape_label_gray));

        tv.setText(dataList.get(position));
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // 8dp of padding on the left and right and none on top or bottom, converted to pixels for
        // the current display.
        tv.setPadding(UnitUtils.dip2px(context,8),0,UnitUtils.dip2px(context,8),0);
        tv.setTextColor(context.getResources().getColor(R.color.Color_999999));

        return tv;

    }

    @Override
    public int getItemCount() {
        // A null dataList counts as zero items, so FlowLayout creates no views instead of failing.
        return dataList==null?0:dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }



}
