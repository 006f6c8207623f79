/*
 * Shows a list of place relations in a RecyclerView inside a popup pinned to the bottom of the
 * screen. A row tap goes from the adapter to goNewActivity, then to the CallBack, and then the
 * popup dismisses itself. The Builder stores the anchor view, the listener and the data, and
 * create() shows the window. setParent must come before create(), and setListener must come before
 * any row is tapped.
 */
package com.map.popu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ScreenUtils;
import com.map.R;
import com.map.adapter.MapPlaceListPopuAdapter;
import com.map.bean.MapPlaceRelationsEntity;

import java.util.List;

public class MapPlaceListPopuWindow extends PopupWindow implements MapPlaceListPopuAdapter.GoNewActivity {


    private Context context;
    View view;
    LinearLayout layout;
    private MapPlaceListPopuAdapter mMapPlaceListPopuAdapter;
    private RecyclerView recyclerView;
    View parent;
    private CallBack listener;

    /**
     * The listener is called before dismiss, so the popup is still showing while the listener
     * handles the entity.
     */
    @Override
    public void goNewActivity(MapPlaceRelationsEntity entity) {
        listener.callBack(entity);
        this.dismiss();
    }

    public interface CallBack {
        void callBack(MapPlaceRelationsEntity entity);
    }

    /**
     * The content view is inflated with no parent, so its size comes from setWidth and setHeight
     * in Builder.setData.
     */
    public MapPlaceListPopuWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.map_place_list_popua, null);

        layout = view.findViewById(R.id.layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Passing this makes the window the adapter's row-click callback.
        mMapPlaceListPopuAdapter = new MapPlaceListPopuAdapter(R.layout.map_place_list_popua_dapter_item, this);
        recyclerView.setAdapter(mMapPlaceListPopuAdapter);
        setContentView(view);
        setBackgroundDrawable(new BitmapDrawable()); //设置这个才能点击外部和返回键 关闭popu
        setFocusable(true);
        setOutsideTouchable(true);



    }


    public static class Builder {
        MapPlaceListPopuWindow mDialog;

        /**
         * The window is built here but not shown until create().
         */
        public Builder(Context context) {
            mDialog = new
                    MapPlaceListPopuWindow(context);

        }

        public MapPlaceListPopuWindow.Builder setParent(View view) {
            mDialog.parent = view;
            return this;
        }

        public MapPlaceListPopuWindow.Builder setListener(CallBack listener) {
            mDialog.listener = listener;
            return this;
        }

        /**
         * The list must not be null, because its size picks the height. setNewData replaces the
         * rows the adapter shows.
         */
        public MapPlaceListPopuWindow.Builder setData(List<MapPlaceRelationsEntity> list) {
            mDialog.mMapPlaceListPopuAdapter.setNewData(list);
            // 当item 数量小于2时 popu 高度wrap_content 否则屏幕的三分之一

            if(list.size() < 2){
                mDialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            }else {
                mDialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                // For a 1920-pixel screen height this gives 640 pixels; integer division drops any
                // remainder.
                mDialog.setHeight(ScreenUtils.getScreenHeight() / 3);
            }

            return this;
        }

        /**
         * Shows the window right away and returns it. The parent must already be set through
         * setParent.
         */
        public MapPlaceListPopuWindow create() {
            int[] location = new int[2];
            mDialog.parent.getLocationOnScreen(location);
            // With Gravity.BOTTOM and zero offsets, the popup sits at the bottom of the parent's
            // window; the parent supplies that window.
            mDialog.showAtLocation(mDialog.parent, Gravity.BOTTOM, 0,
                    0);
            return mDialog;
        }
    }


}
