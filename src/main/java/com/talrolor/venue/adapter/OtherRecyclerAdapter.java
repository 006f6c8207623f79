/*
 * Renders title and subtitle rows whose behaviour depends on subtitle_type. Type 1 is plain text,
 * type 2 makes the subtitle tappable and passes it to phoneCallback, and type 3 reveals a bottom
 * line whose tap passes the whole item to mapClickListener. Every click is forwarded to the
 * MapClickListener given at construction.
 */
package com.talrolor.venue.adapter;

import android.view.View;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OtherRecyclerAdapter extends BaseQuickAdapter<PlayFreelyDetailEntity.ProjectInfoBean.OtherInfoBean, BaseViewHolder> {
    /**
     * Overwritten by each type 3 row as it binds, so it holds whichever type 3 item was bound
     * last, not a particular row.
     */
    public PlayFreelyDetailEntity.ProjectInfoBean.OtherInfoBean item;
    boolean hasLocationPermissions;
    private MapClickListener listener;
    private PlayFreelyDetailEntity.LocationDistancesBean location_distances;
    private String mPhoneNumber;

    public interface MapClickListener{
        void mapClickListener(PlayFreelyDetailEntity.ProjectInfoBean.OtherInfoBean context_);
        void phoneCallback(String str);
    }

    public OtherRecyclerAdapter(int layoutResId, MapClickListener listener) {
        super(layoutResId);
        this.listener = listener;
    }
    public void setHasLocationPermissions(boolean hasLocationPermissions) {
        this.hasLocationPermissions = hasLocationPermissions;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayFreelyDetailEntity.ProjectInfoBean.OtherInfoBean item) {
        TextView tv_title = helper.getView(R.id.title);
        TextView context = helper.getView(R.id.context);
        TextView context_bottom = helper.getView(R.id.context_bottom);

        // Caps the title at 80dp converted to pixels for the screen density, leaving the rest of
        // the width to the subtitle.
        tv_title.setMaxWidth(UnitUtils.dip2px(mContext,80));
        tv_title.setText(item.getTitle());
        context.setText(item.getSubtitle());
        // Resets first because views are recycled: a view reused from a type 2 or type 3 row would
        // otherwise keep its click listener or its visible bottom line. Rows of any other type
        // keep this reset state.
        context_bottom.setVisibility(View.GONE);
        context.setOnClickListener(null);
        if (item.getSubtitle_type() == 1) {
            context.setOnClickListener(null);
        } else if (item.getSubtitle_type() == 2){
            // Kept in a field that all rows share. The click uses this row's own subtitle, as seen
            // at bind time.
            mPhoneNumber = item.getSubtitle();
            context.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.phoneCallback(item.getSubtitle());
                }
            });
        }else if (item.getSubtitle_type() == 3){
            // The bottom line is shown only for type 3, with its own text taken from
            // subtitle_bottom.
            this.item = item;
            context_bottom.setVisibility(View.VISIBLE);
            context_bottom.setText(item.getSubtitle_bottom());
            context_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler captures the item from this bind, so each row reports its own
                    // item, not the shared field.
                    listener.mapClickListener(item);
                }
            });
        }
    }
}
