/*
 * Shows a list of map places in a popup at the bottom of a parent view and reports the tapped
 * place through a callback. The constructor builds a RecyclerView whose adapter gets this window
 * as its GoNewActivity handler. The Builder fills the data, sizes the window and shows it in
 * create(). Parent and listener must be set before create() and before any tap.
 */
package com.talrolor.imagemap.pop;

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

import com.talrolor.imagemap.R;
import com.talrolor.imagemap.adapter.MapPlaceListPopuAdapter;
import com.talrolor.imagemap.bean.MapPlaceRelationsEntity;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

public class MapPlaceListPopuWindow extends PopupWindow implements MapPlaceListPopuAdapter.GoNewActivity {
    View view;
    View parent;
    LinearLayout layout;
    private RecyclerView recyclerView;
    private Context context;
    private MapPlaceListPopuAdapter mMapPlaceListPopuAdapter;
    private CallBack listener;

    /**
     * Places whose can_open is not 1 are ignored and the popup stays open; for an openable place
     * the listener runs first, then the window closes.
     */
    @Override
    public void goNewActivity(MapPlaceRelationsEntity mapPlaceRelationsEntity) {
        if (mapPlaceRelationsEntity.getCan_open() == 1) {
            listener.callBack(mapPlaceRelationsEntity);
            dismiss();
        }
    }

    public interface CallBack {
        void callBack(MapPlaceRelationsEntity mapPlaceRelationsEntity);
    }

    /**
     * Wraps one window made in its constructor; each setter changes that window in place and
     * returns the builder for chaining.
     */
    public static class Builder {
        MapPlaceListPopuWindow mDialog;

        public Builder(Context context) {
            mDialog = new MapPlaceListPopuWindow(context);
        }

        public Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }

        public Builder setListener(CallBack listener) {
            mDialog.listener = listener;
            return this;
        }

        /**
         * Size follows the item count: 0 or 1 item wraps the content, 2 or more fixes the height
         * to a third of the screen, e.g. 1920 px gives 640 px, and the list scrolls inside.
         */
        public Builder setData(List<MapPlaceRelationsEntity> data) {
            mDialog.mMapPlaceListPopuAdapter.setNewData(data);
            if (data.size() < 2) {
                mDialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                mDialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mDialog.setHeight(ScreenUtils.getScreenHeight() / 3);
            }
            return this;
        }

        /**
         * Shows the window pinned to the bottom of the parent's window with no offset, so it is
         * already visible when returned.
         */
        public MapPlaceListPopuWindow create() {
            int[] location = new int[2];
            mDialog.parent.getLocationOnScreen(location);
            mDialog.showAtLocation(mDialog.parent, Gravity.BOTTOM, 0, 0);
            return mDialog;
        }

    }


    public MapPlaceListPopuWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.map_place_list_popua, null);
        layout = view.findViewById(R.id.layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mMapPlaceListPopuAdapter = new MapPlaceListPopuAdapter(R.layout.map_place_list_popua_dapter_item, this);
        recyclerView.setAdapter(mMapPlaceListPopuAdapter);
        setContentView(view);
        // The background drawable, together with focusable and outside-touchable, lets a touch
        // outside the content or the back key close the window.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
