/*
 * Shows a full-screen popup listing sort conditions in a RecyclerView. setData loads the list and
 * remembers the entry already flagged as selected. Tapping a row moves the single selected flag to
 * that row, refreshes the adapter, passes the row to the callback and dismisses. Touches on the
 * surrounding content layout go to the callback with null, and a release below the list closes the
 * popup. On API 24 and above, showAsDropDown first sets the height to the screen height minus the
 * given offset.
 */
package com.talrolor.hotel.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talrolor.hotel.R;
import com.talrolor.hotel.SortPopupAdapter;
import com.talrolor.hotel.bean.HotelIndexBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 排序窗口
 */
public class SortPopupWindow extends PopupWindow {
    View view;
    Context context;
    RecyclerView recyclerViewSort;
    List<HotelIndexBean.SortCondition> list;
    SortPopupAdapter sortPopupAdapter;
    /**
     * Entry whose select flag is set, so the next click can clear it. If several entries arrive
     * flagged, setData keeps the last one.
     */
    HotelIndexBean.SortCondition sortConditionSelect;
    onItemClick onItemClick;

    public SortPopupWindow(final Context context, onItemClick onItemClick) {
        super(context);
        this.context = context;
        this.onItemClick = onItemClick;
        view = View.inflate(context, R.layout.view_popup_sort, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(null);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        initView(view);
    }

    void initView(View view) {
        recyclerViewSort = view.findViewById(R.id.recyclerViewSort);
        recyclerViewSort.setLayoutManager(new LinearLayoutManager(context));
        sortPopupAdapter = new SortPopupAdapter(R.layout.hotel_item_sort);
        recyclerViewSort.setAdapter(sortPopupAdapter);


        LinearLayout llContent = view.findViewById(R.id.llContent);
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release whose y lies below the list's bottom edge counts as a tap on the empty
                // area and dismisses.
                int height = recyclerViewSort.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                // Runs for every touch event on the layout, including down and move, and always
                // passes null. Returning true consumes the event.
                onItemClick.onSortItemClick(null);
                return true;
            }
        });

        sortPopupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                // The old flag is cleared before the new one is set, which keeps at most one
                // condition selected.
                if (sortConditionSelect != null) {
                    sortConditionSelect.setSelect(false);
                }
                // Requires setData to have been called, because position indexes the same list
                // handed to the adapter.
                sortConditionSelect = list.get(position);
                sortConditionSelect.setSelect(true);
                sortPopupAdapter.notifyDataSetChanged();
                onItemClick.onSortItemClick(sortConditionSelect);
                dismiss();
            }
        });
    }

    public void setData(List<HotelIndexBean.SortCondition> list) {
        this.list = list;
        // The list must be non-null, because it is iterated before being given to the adapter.
        for (HotelIndexBean.SortCondition sortCondition : this.list) {
            if (sortCondition.isSelect()) {
                sortConditionSelect = sortCondition;
            }
        }
        sortPopupAdapter.setNewData(this.list);
    }


    public void showAsDropDown(View anchor, int yOffset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Height is the display height minus yOffset. For example, 1920 - 300 gives 1620.
            // Below API 24 the height stays MATCH_PARENT.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - yOffset;
            setHeight(h);
        }
        // yOffset is used only for the height and is not passed as a drop-down offset.
        super.showAsDropDown(anchor);
    }

    public interface onItemClick {
        void onSortItemClick(HotelIndexBean.SortCondition sortCondition);
    }
}
