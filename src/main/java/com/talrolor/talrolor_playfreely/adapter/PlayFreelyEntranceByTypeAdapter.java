/*
 * Binds each PlayFreelyListEntity of one venue type to a list row. convert loads the entity's
 * image URL into the row's R.id.image view through Glide and writes its name into R.id.text. The
 * base adapter calls convert once for each row it shows.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The venues of one type on the entrance screen: image and name.
 */
public class PlayFreelyEntranceByTypeAdapter extends BaseQuickAdapter<PlayFreelyListEntity, BaseViewHolder> {

    /**
     * layoutResId must name a layout that holds views with ids image and text, because convert
     * looks up both of them.
     */
    public PlayFreelyEntranceByTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayFreelyListEntity item) {
        ImageUtils.loadImgByGlide(mContext, item.getImage(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.text, item.getName());
    }
}
