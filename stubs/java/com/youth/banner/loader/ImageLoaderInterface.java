/* Stand-in for youth Banner 1.4 ImageLoaderInterface: makes a page's view and loads one image into it (only the members this app calls). */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
