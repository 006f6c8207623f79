/*
 * Binds one grid cell per image of a feature section, setting the image's title and loading its
 * picture with Glide as a bitmap, center-cropped and given 4dp rounded corners.
 */
package com.talrolor.venue.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.glide.GlideApp;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.GlideRoundTransform;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CharacteristicItemAdapter extends BaseQuickAdapter<CharacteristicImagesBean.ImageBean, BaseViewHolder> {

    public CharacteristicItemAdapter(int layoutResId, @Nullable List<CharacteristicImagesBean.ImageBean> data) {
        super(layoutResId, data);
    }

    public CharacteristicItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CharacteristicImagesBean.ImageBean item) {
        helper.setText(R.id.tvName, item.getTitle());
        showImage(item, (ImageView) helper.getView(R.id.imageView));
    }

    /**
     * 显示图片
     */
    void showImage(CharacteristicImagesBean.ImageBean item, ImageView mIvImage) {
        // The request uses the application context, so it is tied to the app rather than to a
        // screen's lifecycle. The loading icon serves as both placeholder and error image. The
        // image is decoded in ARGB_8888 at 80 percent of the target size, so a 200px view loads
        // 160px, and only the decoded resource is cached on disk.
        GlideApp.with(mContext.getApplicationContext())
                .asBitmap()
                .load(item.getImg_url())
                .skipMemoryCache(false)
                .dontTransform()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(com.talrolor.library.R.mipmap.icon_image_loading)
                .error(com.talrolor.library.R.mipmap.icon_image_loading)
                .sizeMultiplier(0.8f)
                .apply(new RequestOptions().transform(new CenterCrop(), new GlideRoundTransform(mContext.getApplicationContext(), UnitUtils.dip2px(mContext.getApplicationContext(), 4))))
                .into(mIvImage);

    }
}
