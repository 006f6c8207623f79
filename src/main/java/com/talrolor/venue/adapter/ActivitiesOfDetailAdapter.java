/*
 * Lays out activity cards so that about three and a half fit across the screen. Each card and its
 * poster are sized from the display width, which is read once in the constructor. Each row then
 * gets the poster thumbnail, with a fallback image, and the title.
 */
package com.talrolor.venue.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.talrolor_playfreely.entity.ActivityOfDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivitiesOfDetailAdapter extends BaseQuickAdapter<ActivityOfDetailEntity, BaseViewHolder> {

    /**
     * Display width in pixels, taken once in the constructor and reused for every row.
     */
    int width;

    public ActivitiesOfDetailAdapter(Activity mContext, int layoutResId, @Nullable List<ActivityOfDetailEntity> data) {
        super(layoutResId, data);
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityOfDetailEntity item) {
        LinearLayout mLlContent  = helper.getView(R.id.llContent);
        ViewGroup.LayoutParams    llcParams = mLlContent.getLayoutParams();
        llcParams.width = (int) (width / 3.5);
        mLlContent.setLayoutParams(llcParams);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.width = (int) (width / 3.5) - UnitUtils.dip2px(mContext, 8);
        // The poster is 8dp narrower than the card, with a 2:3 width-to-height ratio. For example,
        // a 1080px display gives a 308px card; if 8dp is 24px, the image is 284 by 426.
        llp.height = (3 * llp.width) / 2;
        ImageView mImage = helper.getView(R.id.image);
        ImageUtils.loadImgByGlide(mContext, item.getPostersThumb(), R.mipmap.act_img_hot, mImage);
        mImage.setLayoutParams(llp);
        helper.setText(R.id.tvTitle, item.getTitle());
    }
}
