/*
 * Binds LocationBean rows for an address list, choosing for each row which text views are shown
 * and what the distance text says. Row zero acts as a heading with the site info name, and it
 * shows address and distance only when it is the sole row. Later rows show venue name, address and
 * distance. The distance text depends on whether the item has coordinates and on the permission
 * flag fixed at construction, and a map click listener set before binding is attached to each
 * row's distance view.
 */
package com.talrolor.ticket.ui.detail.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.LocationBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 地址Adapter
 */
public class AddressAdapter extends BaseQuickAdapter<LocationBean, BaseViewHolder> {

    /**
     * Fixed at construction; for rows with coordinates it picks between the locating or distance
     * text and the no-permission text.
     */
    boolean hasLocationPermissions;

    public AddressAdapter(int layoutResId, boolean hasLocationPermissions) {
        super(layoutResId);
        this.hasLocationPermissions = hasLocationPermissions;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LocationBean item) {
        TextView tvDis = helper.getView(R.id.tvDis);
        TextView tvAddress = helper.getView(R.id.tvAddress);
        TextView tvAddressInfo = helper.getView(R.id.tvAddressInfo);
        TextView tvVenueName = helper.getView(R.id.tvVenueName);
        // Layout position, not data index, decides the heading row, so a single item gets both the
        // heading and its details.
        if (0 == helper.getLayoutPosition()) {
            //第一个展示的永远都是 SiteInfoName

            //只有一个地址时展示详细地址，多个地址时隐藏详细地址
            tvVenueName.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getSiteInfoName())) {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(item.getSiteInfoName());
            } else {
                tvAddress.setVisibility(View.GONE);
            }

            // Example: with three items, row zero shows only the heading, while rows one and two
            // show address and distance.
            if (getData().size() == 1) {
                tvAddressInfo.setVisibility(View.VISIBLE);
                tvDis.setVisibility(View.VISIBLE);
            } else {
                tvAddressInfo.setVisibility(View.GONE);
                tvDis.setVisibility(View.GONE);
            }

        } else {
            tvAddressInfo.setVisibility(View.VISIBLE);
            tvDis.setVisibility(View.VISIBLE);

            tvAddress.setVisibility(View.GONE);
            tvVenueName.setVisibility(View.VISIBLE);
            tvVenueName.setText(item.getSiteName());

        }
        tvAddressInfo.setText(item.getAddress());
        // 没有经纬度 : 展示错误描述
        // 有定位权限 : 先展示正在定位，有距离则展示具体距离
        // 无定位权限 : 展示无权限提示
        if (TextUtils.isEmpty(item.getLatitude()) || TextUtils.isEmpty(item.getLongitude())) {
            tvDis.setText(item.getErrorDistanceDesc());
        } else {
            if (hasLocationPermissions) {
                tvDis.setText("正在定位...");
                // An empty distance keeps the placeholder; binding again after the item gets a
                // distance replaces it.
                if (!TextUtils.isEmpty(item.getDis())) {
                    tvDis.setText(item.getDis());
                }
            } else {
                tvDis.setText(item.getNoAuthority());
            }
        }


        // Checked at bind time, so a listener set later reaches a row only once that row is bound
        // again.
        if (mapClickListener != null) {
            tvDis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mapClickListener.mapClickListener(item);
                }
            });
        }

    }

    public void setMapClickListener(MapClickListener mapClickListener) {
        this.mapClickListener = mapClickListener;
    }

    MapClickListener mapClickListener;

    public interface MapClickListener {
        void mapClickListener(LocationBean item);
    }
}
