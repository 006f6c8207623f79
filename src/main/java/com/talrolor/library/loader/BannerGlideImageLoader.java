/*
 * Banner image loader that center-crops each slot and loads the string form of the path through
 * Glide.
 */
package com.talrolor.library.loader;

import android.content.Context;
import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Null or empty paths load nothing and leave the view as it was.
        if(path!=null&&!"".equals(path.toString())){
            ImageUtils.loadImgByGlide(context,path.toString(),imageView);
        }
    }
}
