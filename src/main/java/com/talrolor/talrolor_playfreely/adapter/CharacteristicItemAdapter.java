/*
 * Binds one feature image per grid cell: the title goes to a text view, and showImage loads the
 * image URL through GlideApp as a bitmap. The load uses the application context, caches the
 * transformed resource on disk, and shows a loading icon both as placeholder and on error. It
 * finishes with a center crop followed by corners rounded to 4dp.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.library.base.glide.GlideApp;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.GlideRoundTransform;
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
     * Requests go through the application context, so they are tied to the app's lifetime rather
     * than to the screen.
     */
    void showImage(CharacteristicImagesBean.ImageBean imageBean, ImageView imageView) {
        GlideApp.with(mContext.getApplicationContext())
                .asBitmap()
                .load(imageBean.getImg_url())
                .skipMemoryCache(false)
                .dontTransform()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(com.talrolor.library.R.mipmap.icon_image_loading)
                .error(com.talrolor.library.R.mipmap.icon_image_loading)
                .sizeMultiplier(0.8F)
                .apply(new RequestOptions().transform(new CenterCrop(), new GlideRoundTransform(mContext.getApplicationContext(), UnitUtils.dip2px(mContext.getApplicationContext(), 4f))))
                .into(imageView);
    }
}
