/*
 * Binds each VenueEntity to a row that has an image and a name. The image URL is passed to
 * ImageUtils' Glide loader together with the row's image view, and the name is set as text.
 */
package com.talrolor.venue.adapter;

import android.widget.ImageView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlayFreelyEntranceByTypeAdapter extends BaseQuickAdapter<VenueEntity, BaseViewHolder> {

    public PlayFreelyEntranceByTypeAdapter(int layoutResId, List<VenueEntity> data) {
        super(layoutResId, data);
    }

    public PlayFreelyEntranceByTypeAdapter(List<VenueEntity> data) {
        super(data);
    }

    /**
     * Starts empty, and the items are supplied later through the base adapter's data methods.
     */
    public PlayFreelyEntranceByTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VenueEntity item) {
        ImageUtils.loadImgByGlide( mContext, item.getImage(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.text, item.getName());
    }
}
