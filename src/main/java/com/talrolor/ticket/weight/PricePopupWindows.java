/*
 * Shows a full-screen popup with a formatted total price, a list of price entries and an optional
 * coupon list, closed by its close icon. The constructor inflates the layout, sets the window up
 * and prepares both lists. setTicketPriceBeanList then fills them, and showPopup or showAsDropDown
 * sets the height before the window is shown.
 */
package com.talrolor.ticket.weight;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.TicketPriceBean;
import com.talrolor.ticket.ui.adapter.DiscountPriceAdapter;
import com.talrolor.ticket.ui.adapter.PriceAdapter;
import com.talrolor.ticket.ui.coupon.use.bean.CouponBean;

import java.util.HashMap;
import java.util.List;

public class PricePopupWindows extends PopupWindow implements View.OnClickListener {
    private Activity context;
    View view;
    TextView tvPrice, tvDiscountAmount;
    private RecyclerView recyclerView, recyclerViewCoupon;

    public PricePopupWindows(Activity context) {
        super(context);
        this.context = context;
        // Inflated with no parent, so the popup's own width and height settings size the window
        // instead of any layout params on the root.
        view = View.inflate(context, R.layout.view_popup_price, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(null);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen edges, so the full-height sizes
        // computed below are not cut back.
        setClippingEnabled(false);
        tvPrice = view.findViewById(R.id.tvPrice);
        tvDiscountAmount = view.findViewById(R.id.tvDiscountAmount);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        view.findViewById(R.id.ivClose).setOnClickListener(this);

        recyclerViewCoupon = view.findViewById(R.id.recyclerViewCoupon);
        recyclerViewCoupon.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        HashMap<String, Integer> params = new HashMap<>();
        // The 12dp spacing is converted to pixels and passed to RecycleViewDivider under the key
        // bottom_decoration.
        params.put("bottom_decoration", UnitUtils.dip2px(context, 12));
        recyclerViewCoupon.addItemDecoration(new RecycleViewDivider(params));
    }

    /**
     * Call this after construction and before showing. Each call sets new adapters, which replaces
     * the earlier rows. The price string goes through subZeroAndDot and is prefixed with the yuan
     * sign. A null or empty coupon list hides the coupon list.
     */
    public void setTicketPriceBeanList(String price, List<TicketPriceBean> ticketPriceBeans, List<CouponBean> couponBeans) {
        tvPrice.setText("¥" + StringUtils.subZeroAndDot(price));
        recyclerView.setAdapter(new PriceAdapter(R.layout.item_price, ticketPriceBeans));
        if (couponBeans != null && couponBeans.size() > 0) {
            recyclerViewCoupon.setVisibility(View.VISIBLE);
            recyclerViewCoupon.setAdapter(new DiscountPriceAdapter(R.layout.view_popup_item_price, couponBeans));
        } else {
            recyclerViewCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * The height is the real display height, which includes system bars, minus customBarHeight and
     * the navigation bar height. For example, 2340 - 150 - 126 = 2064. The popup is then pinned to
     * the top of the parent's window at offset 0,0.
     */
    public void showPopup(View parent, int customBarHeight) {
        Point realScreenSize = new Point();
        context.getWindowManager().getDefaultDisplay().getRealSize(realScreenSize);
        setHeight(realScreenSize.y - customBarHeight - UnitUtils.getNavigationBarHeightIfRoom(context));
        showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    @Override
    public void showAsDropDown(View parent) {
        // From Android N on, the height becomes the screen height minus the anchor's visible
        // bottom edge, so the popup fills only the space below the anchor. For example, 1920 - 400
        // = 1520. On older versions the MATCH_PARENT height from the constructor stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配 android 7.0
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(parent);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
