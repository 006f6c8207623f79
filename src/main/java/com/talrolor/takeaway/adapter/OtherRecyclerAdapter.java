/*
 * Binds restaurant info rows, each a title and a subtitle, and makes the subtitle act according to
 * its subtitle type: plain text, a phone number that can be tapped, or an address with a tappable
 * line below it. Taps go to the MapClickListener passed to the constructor that takes one.
 */
package com.talrolor.takeaway.adapter;

import android.view.View;
import android.widget.TextView;

import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OtherRecyclerAdapter extends BaseQuickAdapter<RestaurantDetailsEntity.OtherInfoBean, BaseViewHolder> {


    public OtherRecyclerAdapter(int layoutResId, List<RestaurantDetailsEntity.OtherInfoBean> data) {
        super(layoutResId, data);
    }

    public OtherRecyclerAdapter(List<RestaurantDetailsEntity.OtherInfoBean> data) {
        super(data);
    }

    public OtherRecyclerAdapter(int layoutResId, MapClickListener listener) {
        super(layoutResId);
        this.listener = listener;
    }

    /**
     * Holds the most recent type-3 row bound by convert, replaced each time such a row is bound.
     */
    public RestaurantDetailsEntity.OtherInfoBean item;
    private MapClickListener listener;
    private String mPhoneNumber;
    private RestaurantDetailsEntity.LocationDistancesBean location_distances;

    public void setDistances(RestaurantDetailsEntity.LocationDistancesBean distances) {
        this.location_distances = distances;
    }

    /**
     * Each row first has its bottom line hidden and its click listener cleared, because recycled
     * views keep the state of the row they showed before; only the type-specific branches below
     * turn those back on.
     */
    @Override
    protected void convert( BaseViewHolder holder, RestaurantDetailsEntity.OtherInfoBean item) {
        TextView title = (TextView) holder.getView(R.id.title);
        TextView context = (TextView) holder.getView(R.id.context);
        TextView context_bottom = (TextView) holder.getView(R.id.context_bottom);
        title.setText(item.getTitle() + "：");
        context.setText(item.getSubtitle());
        context_bottom.setVisibility(View.GONE);
        context.setOnClickListener(null);
        // Type 1 stays as plain text. Type 2 makes the subtitle tappable and passes its text to
        // phoneCallback. Type 3 shows the bottom text and passes the whole item to
        // mapClickListener when that line is tapped. Any other type gets the plain behaviour set
        // above.
        if (item.getSubtitle_type() == 1) {
            context.setOnClickListener(null);
        } else if (item.getSubtitle_type() == 2) {
            mPhoneNumber = item.getSubtitle();
            context.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.phoneCallback(item.getSubtitle());
                }
            });
        } else if (item.getSubtitle_type() == 3) {
            this.item = item;
            context_bottom.setVisibility(View.VISIBLE);
            context_bottom.setText(item.getSubtitle_bottom());
            context_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.mapClickListener(item);
                }
            });
        }
    }

    public interface MapClickListener {
        void mapClickListener(RestaurantDetailsEntity.OtherInfoBean baseAddressEntity);

        void phoneCallback(String phoneNumber);
    }
}
