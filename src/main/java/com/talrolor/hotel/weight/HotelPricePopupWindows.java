/*
 * Full-width popup listing price details in a vertical RecyclerView, closed by its close icon. The
 * constructor inflates the content, sets the popup to fill the screen with no background and focus
 * enabled, and wires the list and close button; setListAdapter then supplies the rows. showPopup
 * shrinks the height to the real screen height less a given offset and the navigation bar before
 * showing at the top, and showAsDropDown on Android N and later sizes the popup to the space below
 * its anchor.
 */
package com.talrolor.hotel.weight;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.talrolor.hotel.R;
import com.talrolor.hotel.adapter.HotelPriceDetailedAdapter;
import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.talrolor.library.utils.UnitUtils;

import java.util.List;

public class HotelPricePopupWindows extends PopupWindow implements View.OnClickListener {
    View view;
    private RecyclerView recyclerView;
    private Activity context;
    private int heightPixels;

    public HotelPricePopupWindows(Activity context) {
        super(context);
        this.context = context;
        view = View.inflate(context, R.layout.hotel_view_price_detail, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(null);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Disabling clipping lets the popup be placed and sized past the screen edges, which the
        // full-height layouts below rely on.
        setClippingEnabled(false);
        WindowManager wm = context.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        initView(view);
        heightPixels = dm.heightPixels;

    }

    void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        view.findViewById(R.id.ivClose).setOnClickListener(this);
    }

    public void setListAdapter(List<HotelPriceInfoBean> data) {
        HotelPriceDetailedAdapter adapter = new HotelPriceDetailedAdapter(R.layout.hotel_item_price_detailed, data);
        recyclerView.setAdapter(adapter);
    }

    public void showPopup(View view, int height) {
        Point point = new Point();
        context.getWindowManager().getDefaultDisplay().getRealSize(point);
        // For example a real display height of 2340, an offset of 200 and a navigation bar of 130
        // give a popup 2010 high, shown from the top at offset 0,0.
        setHeight(point.y - height - UnitUtils.getNavigationBarHeightIfRoom(context));
        showAtLocation(view, Gravity.TOP, 0, 0);
    }


    @Override
    public void showAsDropDown(View anchor) {
        // From Android N the height is set to the space below the anchor, e.g. screen height 1920
        // minus an anchor bottom of 400 gives 1520; older versions keep the MATCH_PARENT height
        // set in the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }


    @Override
    public void onClick(View v) {
        // Only the close icon registers this listener, so any click here dismisses the popup.
        dismiss();
    }
}
