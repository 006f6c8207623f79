/*
 * Full-width popup that lists conditions in a three-column grid. setListData supplies the items
 * and the currently selected one to the adapter. Tapping an item passes that item to the
 * registered callback and closes the popup. Tapping the view with id "view" only closes it.
 */
package com.talrolor.ticket.weight;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.ListHeaderBean;
import com.talrolor.ticket.ui.main.adapter.ClassifyAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyPopupWindow extends PopupWindow {

    private Context context;

    List<ListHeaderBean.ConditionBean> listData = new ArrayList<>();
    RecyclerView recyclerView;
    ClassifyAdapter classifyAdapter;
    setOnItemClickListener setOnItemClickListener;

    public ClassifyPopupWindow(Activity context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.view_popup_classify, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no background, outside touches are still handled here because outside-touchable is
        // set below.
        setBackgroundDrawable(null);
        // 设置弹出窗体可点击
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The divider reads its spacing by key: 8dp above and below each cell, 14dp left and
        // right.
        Map<String, Integer> map = new HashMap<>();
        int bottom_decoration = UnitUtils.dip2px(context, 8);
        map.put("bottom_decoration", bottom_decoration);
        map.put("top_decoration", bottom_decoration);
        map.put("left_decoration", UnitUtils.dip2px(context, 14));
        map.put("right_decoration", UnitUtils.dip2px(context, 14));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));

        classifyAdapter = new ClassifyAdapter(R.layout.item_text, listData);
        recyclerView.setAdapter(classifyAdapter);
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback is optional; the popup closes after a tap whether or not one is
                // set.
                if (setOnItemClickListener != null) {
                    // Reads from the listData field, which setListData replaces with the same list
                    // it hands to the adapter, so the adapter position indexes the right item.
                    setOnItemClickListener.onItemClick(listData.get(position));
                }
                dismiss();
            }
        });

        view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setSetOnItemClickListener(ClassifyPopupWindow.setOnItemClickListener setOnItemClickListener) {
        this.setOnItemClickListener = setOnItemClickListener;
    }

    public void setListData(List<ListHeaderBean.ConditionBean> listData, ListHeaderBean.ConditionBean classifyId) {
        // The field must be replaced together with the adapter data; otherwise clicks would index
        // the old list, which starts out empty.
        this.listData = listData;
        this.classifyAdapter.setNewData(listData);
        // The given condition is passed to the adapter as the current selection.
        this.classifyAdapter.setConditionBean(classifyId);
    }

    public interface setOnItemClickListener {
        void onItemClick(ListHeaderBean.ConditionBean classifyId);
    }

}
