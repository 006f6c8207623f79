/*
 * Adapter for a list view of Baidu map PoiInfo results, with each row showing the place's name and
 * address. The list is held by reference and getCount never checks it for null, so it must be
 * non-null, and the owner calls notifyDataSetChanged after changing it.
 */
package com.talrolor.udesk.ui.maps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.talrolor.udesk.R;

import java.util.List;

/**
 * The places a position search found: name and address of each.
 */
public class LocationAdapter extends BaseAdapter {
    private final Context context;
    private final List<PoiInfo> datas;

    public LocationAdapter(Context context, List<PoiInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions and are not stable when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. The two view lookups still run on every call
        // because no holder caches them.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.udesk_item_location, parent, false);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvAddress = view.findViewById(R.id.tvAddress);
        tvName.setText(datas.get(position).name);
        tvAddress.setText(datas.get(position).address);
        return view;
    }
}
