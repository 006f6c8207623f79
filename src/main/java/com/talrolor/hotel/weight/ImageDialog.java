/*
 * A dialog that loads one image from a URL with Glide and closes when the image is tapped.
 */
package com.talrolor.hotel.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.hotel.R;
import com.talrolor.library.utils.image.ImageUtils;

/**
 * Shows one image (the coupon a booking sends) full size; a tap closes it.
 */
public class ImageDialog extends Dialog {

    public ImageDialog(Context context, String url) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.hotel_dialog_image);
        ImageView image = findViewById(R.id.image);
        // Loading starts in the constructor, before the caller calls show().
        ImageUtils.loadImgByGlide(context, url, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
