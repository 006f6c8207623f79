/*
 * Binds activity entries into fixed-width cards for a horizontally scrolling list. The constructor
 * reads the display width in pixels once, and every card and poster size is derived from that
 * value. On each bind, convert sizes the card to a fraction of that width, sizes the poster inside
 * it, loads the thumbnail with a placeholder and sets the title.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.ActivityOfDetailEntity;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivitiesOfDetailAdapter extends BaseQuickAdapter<ActivityOfDetailEntity, BaseViewHolder> {
    /**
     * Display width in pixels, read once at construction, so a later rotation is not reflected in
     * card sizes.
     */
    int width;

    public ActivitiesOfDetailAdapter(Activity context, int layoutResId, @Nullable List<ActivityOfDetailEntity> data) {
        super(layoutResId, data);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityOfDetailEntity item) {
        LinearLayout llContent = helper.getView(R.id.llContent);

        ViewGroup.LayoutParams layoutParams = llContent.getLayoutParams();
        // Lets about three and a half cards fit across the screen; for example, 1080 / 3.5 gives
        // 308 px after truncation to int.
        layoutParams.width = (int) (width / 3.5);
        llContent.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The poster is the card width minus 8dp; if 8dp converts to 24 px, a 308 px card gives a
        // 284 px wide image.
        params.width = (int) (width / 3.5) - UnitUtils.dip2px(mContext, 8);
        // Height keeps a 2:3 width-to-height poster ratio, so 284 px wide gives 284 * 3 / 2 = 426
        // px high.
        params.height = params.width * 3 / 2;
        ImageView imageView = helper.getView(R.id.image);
        ImageUtils.loadImgByGlide(mContext, item.getPostersThumb(), R.mipmap.act_img_hot, imageView);
        imageView.setLayoutParams(params);
        helper.setText(R.id.tvTitle, item.getTitle());
    }
}
