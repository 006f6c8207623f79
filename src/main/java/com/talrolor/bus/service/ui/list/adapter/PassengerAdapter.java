/*
 * Binds each scanned passenger into a card. The card shows identity type, phone and scan time, an
 * avatar decoded from Base64 or a default icon, and three markers chosen from the user's level
 * codes. It also holds a nested list of hotel entries built with HotelItemAdapter, which in turn
 * nests HotelItemDescAdapter, giving three adapter levels per card. The background's minimum
 * height is set from the measured content height on every bind.
 */
package com.talrolor.bus.service.ui.list.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.bus.service.R;
import com.talrolor.bus.service.bean.ByBusUserBean;
import com.talrolor.library.utils.PhoneUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.BitmapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class PassengerAdapter extends BaseQuickAdapter<ByBusUserBean, com.chad.library.adapter.base.BaseViewHolder> {
    public PassengerAdapter(int layoutResId) {
        super(layoutResId);
    }

    public PassengerAdapter(int layoutResId, List<ByBusUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ByBusUserBean item) {
        helper.setText(R.id.tvIdentity, "园区码类型：" + item.getUserIdentity());
        // The raw phone number is passed through PhoneUtils.hiodePhone before it is shown.
        helper.setText(R.id.tvPhone, "手机号：" + PhoneUtils.hiodePhone(item.getPhone()));
        helper.setText(R.id.tvTime, "扫码时间：" + item.getCreate_time());

        LinearLayout llContent = helper.getView(R.id.llContent);
        ImageView ivHeader = helper.getView(R.id.ivHeader);
        // TextUtils.isEmpty covers both null and empty, so either case shows the default header
        // icon instead of attempting a decode.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            Bitmap b = BitmapUtils.base64ToBitmap(item.getAvatar());
            ivHeader.setImageBitmap(b);
        } else {
            ivHeader.setImageResource(R.mipmap.passenger_icon_header);
        }

        //背景最小高度与内容高度一致
        llContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int ch = llContent.getMeasuredHeight();

        LinearLayout llBackground = helper.getView(R.id.llBackground);
        llBackground.setMinimumHeight(ch);

        View view1 = helper.getView(R.id.view1);
        View view2 = helper.getView(R.id.view2);
        View view3 = helper.getView(R.id.view3);
        // A null or empty level array hides all three markers. INVISIBLE keeps their space, so the
        // card layout does not shift between passengers.
        if (item.getUser_level() == null || item.getUser_level().length <= 0) {
            view1.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.INVISIBLE);
            view3.setVisibility(View.INVISIBLE);
        } else {
            // Levels are joined with commas and matched as substrings. For example ["001","003"]
            // becomes "001,003", which shows view1 and view3 and hides view2.
            if (String.join(",", item.getUser_level()).contains("001")) {
                view1.setVisibility(View.VISIBLE);
            } else {
                view1.setVisibility(View.INVISIBLE);
            }

            if (String.join(",", item.getUser_level()).contains("002")) {
                view2.setVisibility(View.VISIBLE);
            } else {
                view2.setVisibility(View.INVISIBLE);
            }

            if (String.join(",", item.getUser_level()).contains("003")) {
                view3.setVisibility(View.VISIBLE);
                view3.setBackgroundColor(mContext.getResources().getColor(R.color.Color_AFDDE0));
                // This equals check passes only when the joined text is exactly "003003". That
                // means a single element "003003", since ["003","003"] joins to "003,003" and
                // keeps Color_AFDDE0. The check runs after the first color is set, so it overrides
                // it.
                if (String.join(",", item.getUser_level()).equals("003003")) {
                    view3.setBackgroundColor(mContext.getResources().getColor(R.color.Color_6DAFE4));
                }
            } else {
                view3.setVisibility(View.INVISIBLE);
            }
        }


        //入住酒店信息
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", UnitUtils.dip2px(mContext, 2.0F));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The divider is added only once per nested list, so recycled cards keep a single divider.
        if (recyclerView.getTag(R.id.recyclerView) == null) {
            recyclerView.addItemDecoration(new RecycleViewDivider(map));
            recyclerView.setTag(R.id.recyclerView, Boolean.TRUE);
        }
        // Only a null hotel list hides the nested list, and GONE removes its space. An empty but
        // non-null list stays visible with no rows.
        if (item.getHotel_information() != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new HotelItemAdapter(R.layout.bus_hotel_item, item.getHotel_information()));
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

}
