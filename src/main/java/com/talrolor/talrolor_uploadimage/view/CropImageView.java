/*
 * AppCompat image view with the two standard constructors, for creation in code and for inflation
 * from a layout. It adds only the Style enum of frame shapes and does no drawing of its own.
 */
package com.talrolor.talrolor_uploadimage.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view of the picker's crop step; Style is the shape of the crop frame.
 */
public class CropImageView extends AppCompatImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
