/*
 * Supplies FlowLayout with one padded grey-background TextView for each string in the list. The
 * list is fixed at construction, and createView reads it by position.
 */
package com.talrolor.cylato.ui.search.result.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrolor.cylato.R;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;

import java.util.List;

/**
 * FlowLayout 的适配器
 */
public class SearchIndexFlowLayoutAdapter extends FlowLayoutAdapter {


    private List<String> dataList;

    public SearchIndexFlowLayoutAdapter(List<String> dataList) {
        this.dataList = dataList;
    }


    @Override
    protected View createView(Context context, FlowLayout fl, int position) {

        //动态填充布局
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_text, null);
        TextView title = (TextView) itemView.findViewById(R.id.text);

        // Padding is 12dp on the left and right and 3dp on the top and bottom, converted to
        // pixels.
        title.setPadding(UnitUtils.dip2px(context,12),UnitUtils.dip2px(context,3), UnitUtils.dip2px(context,12),UnitUtils.dip2px(context,3));
        title.setBackground(context.getDrawable(R.drawable.label_gray_bg));
        title.setText(dataList.get(position));

        return title;

    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return dataList==null?0:dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }



}
