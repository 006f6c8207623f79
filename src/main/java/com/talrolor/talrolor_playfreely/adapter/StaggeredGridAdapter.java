/*
 * Lays out the venue cards of a staggered grid. convert titles each card, sets the picture's
 * height from the item's image scale, and then loads the image with Glide. The height is set
 * before loading starts, so the cell already has its final size when the image arrives.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 瀑布流: the venues of the play-freely main screen, each picture as high as its own proportions
 * make it in half the screen's width.
 */
public class StaggeredGridAdapter extends BaseQuickAdapter<PlayFreelyListEntity, BaseViewHolder> {

    public StaggeredGridAdapter(int layoutResId, List<PlayFreelyListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayFreelyListEntity item) {
        helper.setText(R.id.play_item_title, item.getName());
        ImageView iv = helper.getView(R.id.play_item_iv);
        // Half the screen width in pixels. This is the column width that the picture's height is
        // worked out from.
        int width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        double scale = item.imageScale();
        // The cast only works when the picture's parent in the item layout is a LinearLayout; with
        // any other parent it throws ClassCastException.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iv.getLayoutParams();
        // Height is the width divided by scale. On a 1080-pixel screen the width is 540, so a
        // scale of 1.5 gives 360 and a scale of 0.5 gives 1080. A scale of 0 or below falls back
        // to a 540 by 540 square.
        param.height = scale > 0 ? (int) (width / scale) : width;
        iv.setLayoutParams(param);
        ImageUtils.loadImgByGlide(mContext, item.getImage(), iv);
    }
}
