/* Stand-in for the Ping++ payment SDK (billing, not rebuilt): the adapter of the payment popup's channel list, one row
 * (the channel's label) per channel. */
package com.pingplusplus.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class b extends BaseAdapter {
    private final Context context;
    private final List<PingppUI.Channel> channels;

    public b(Context context, List<PingppUI.Channel> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public PingppUI.Channel getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(getItem(position).a());
        return row;
    }
}
