/*
 * Binds one venue per row: it shows the selected state, the name, the image and the navigation
 * text, and a tap on the navigation text reports the row position to the listener set by
 * setOnNavClickListener.
 */
package com.map.overlay.venue.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.map.R;

import java.util.List;

/**
 * Venue rows under the venue map; the row of the enlarged marker is shown selected, and its
 * navigation text asks the listener to navigate there.
 */
public class VenueListAdapter extends BaseQuickAdapter<VenueEntity, BaseViewHolder> {
    private onNavClickListener onNavClickListener;

    public VenueListAdapter(int layoutResId, List<VenueEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, VenueEntity item) {
        // isCheck drives the row's selected state, which the row's layout can style.
        helper.getConvertView().setSelected(item.isCheck());
        helper.setText(R.id.play_freely_item_name, item.getName());
        ImageUtils.loadImgByGlide(mContext, item.getImage(), R.mipmap.icon_image_loading, (ImageView) helper.getView(R.id.play_freely_item_image));
        // A null or empty navigation name shows as empty text.
        helper.setText(R.id.tvNavigation, TextUtils.isEmpty(item.getNavigation_name()) ? "" : item.getNavigation_name());
        // A new listener is set on every bind and replaces the one a recycled row had before.
        helper.getView(R.id.tvNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNavClickListener != null) {
                    // The position is read when the tap happens, so the current row is reported
                    // even after items move; with no listener set, the tap is ignored.
                    onNavClickListener.onCLick(helper.getLayoutPosition());
                }
            }
        });
    }

    public void setOnNavClickListener(onNavClickListener onNavClickListener) {
        this.onNavClickListener = onNavClickListener;
    }

    public interface onNavClickListener {
        void onCLick(int position);
    }
}
