/*
 * Lays out a staggered grid of venue cards. Each card's image height comes from the shared column
 * width and the item's image scale, so the cell keeps the image's proportions. The image is then
 * loaded with Glide at half those dimensions, with centre crop and 8dp rounded corners.
 */
package com.talrolor.venue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.glide.GlideApp;
import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.GlideRoundTransform;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 瀑布流
 */
public class StaggeredGridAdapter extends BaseQuickAdapter<VenueEntity, BaseViewHolder> {
    /**
     * The column width in pixels, fixed at construction and shared by every row.
     */
    int width ;

    public StaggeredGridAdapter(int layoutResId, List<VenueEntity> data,int w) {
        super(layoutResId, data);
        width = w;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final VenueEntity item) {

        TextView tv_title = helper.getView(R.id.play_item_title);
        tv_title .setText( item.getName() );

        final ImageView  iv =  helper.getView(R.id.play_item_iv) ;
        // The scale is used as width over height, and imageScale() must return non-null for
        // unboxing. For example, width 540 with scale 1.5 gives a height of 360.
        Double scales = item.imageScale();
        // A scale that is not positive yields Integer.MIN_VALUE, which the next line turns into a
        // square cell.
        int height = scales > 0 ? (int) (width / scales) : Integer.MIN_VALUE;
        // A computed height of 0 also falls back to the width: for example, width 100 with scale
        // 200 truncates to 0, giving a 100x100 cell.
        height = height > 0.0 ? height : width;
        // The cast requires the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iv.getLayoutParams();
        param.height = height;// 控件的高强制设成
        iv.setLayoutParams(param);

        if (!TextUtils.isEmpty(item.getImage()) && width>0 &&height>0) {
            // Requests half size, so a 540x360 cell is decoded at 270x180, which cuts the memory
            // used per bitmap.
            loadImgByPicassoResize(mContext, item.getImage(), iv, width/2,height/2 );
        }
    }

    /**
     * The width and height parameters shadow the field. The view's own size was set already, and
     * these only size the decoded bitmap.
     */
    void loadImgByPicassoResize(Context context, String url, ImageView imageView, int width, int height) {
        if (null == imageView)
            return;

        if (url != null && url.length() > 0) {
            // Uses the same icon for the placeholder and the error image. DiskCacheStrategy.ALL
            // caches both the source and the transformed result, and the centre crop runs before
            // the corners are rounded.
            GlideApp.with(context).load(url.toString())
                    .placeholder(com.talrolor.library.R.mipmap.icon_image_loading)
                    .error(com.talrolor.library.R.mipmap.icon_image_loading)
                    .override(width,height)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    //图片圆角
                    .apply(new RequestOptions().transform(new CenterCrop(), new GlideRoundTransform(context, UnitUtils.dip2px(mContext,8))))
                    .into(imageView);
        }

    }
}
