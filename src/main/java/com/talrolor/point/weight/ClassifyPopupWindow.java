/*
 * Shows a full-width popup listing category types in a three-column grid and reports the tapped
 * type to a caller-supplied listener. The constructor builds the whole view tree once and binds
 * the adapter to the listData field. setListData later swaps both that field and the adapter's
 * data, so the click handler's position lookup and the grid stay aligned. A tap on a grid item or
 * on the R.id.view area dismisses the popup.
 */
package com.talrolor.point.weight;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talrolor.coupon.R;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.point.adapter.ClassifyAdapter;
import com.talrolor.point.bean.PointStoreIndexBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifyPopupWindow extends PopupWindow {

    /**
     * Kept from the constructor; nothing else in this class reads it.
     */
    private Context context;

    /**
     * Starts empty so the adapter has a non-null list before setListData runs; it must always be
     * the same list the adapter shows, because clicks index into it.
     */
    List<PointStoreIndexBean.Type> listData = new ArrayList<>();


    RecyclerView recyclerView;
    ClassifyAdapter classifyAdapter;

    public ClassifyPopupWindow(Activity context) {
        super(context);
        this.context = context;
        View contentView = View.inflate(context, R.layout.point_popup_classify, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a null background, focus plus outside-touch give tap-outside and back-key
        // dismissal.
        setBackgroundDrawable(null);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setClippingEnabled(false);

        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        // Spacing is passed by key name: the same dip2px(8) value for top and bottom, and
        // dip2px(14) for left and right.
        HashMap<String, Integer> map = new HashMap<>();
        int i = UnitUtils.dip2px(context, 8);
        map.put("bottom_decoration", i);
        map.put("top_decoration", i);
        map.put("left_decoration", UnitUtils.dip2px(context, 14));
        map.put("right_decoration", UnitUtils.dip2px(context, 14));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        classifyAdapter = new ClassifyAdapter(R.layout.point_classify_item, listData);
        recyclerView.setAdapter(classifyAdapter);

        // Calls the listener first and then always dismisses. With no listener set, a tap only
        // closes the popup.
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onItemClickListener != null){
                    // Reads the field, not the adapter, so a list replaced by setListData is what
                    // gets indexed.
                    onItemClickListener.onItemClick(listData.get(position));
                }
                dismiss();
            }
        });

        // The R.id.view area closes the popup without reporting a selection.
        contentView.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Optional; stays null until setSetOnItemClickListener is called, which the click handler
     * checks for.
     */
    setOnItemClickListener onItemClickListener;

    public void setSetOnItemClickListener(setOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Replaces the list reference rather than copying into it, then hands the same list to the
     * adapter. conditionBean is passed to the adapter to mark the current choice.
     */
    public void setListData(List<PointStoreIndexBean.Type> listData,PointStoreIndexBean.Type conditionBean){
        this.listData = listData;
        classifyAdapter.setNewData(listData);
        classifyAdapter.setConditionBean(conditionBean);
    }
    public interface setOnItemClickListener {
        void onItemClick(PointStoreIndexBean.Type type);

    }
}
