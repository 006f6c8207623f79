/*
 * Banner image loader that center-crops each slot and loads the string form of the path through
 * Glide with rounded corners.
 */
package com.talrolor.library.loader;

import android.content.Context;
import android.widget.ImageView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideRoundImageLoader extends ImageLoader {
    int resourceId;

    public BannerGlideRoundImageLoader(int resourceId) {
        super();
        this.resourceId=resourceId;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Null or empty paths are skipped, so the view keeps its previous content.
        if(path!=null&&!"".equals(path.toString())){
            // The corner radius is 8dp passed through UnitUtils.dip2px before it reaches the
            // rounded Glide load.
            ImageUtils.loadImgByGlideWithRound(context,path.toString(),imageView,UnitUtils.dip2px(context,8.0F));
        }
    }
}
