/*
 * Recolours the discount tags after TagGroup has built its tag views, leaving every other tag in
 * TagGroup's own style.
 */
package com.talrolor.hotel.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.weight.TagGroup;

import java.util.List;

/**
 * The tags of a hotel card: discount tags (id "-1") in red, the hotel's own tags (id "0") grey.
 */
public class HotelTagGroup extends TagGroup {
    private static final int DISCOUNT_COLOR = Color.parseColor("#FF4444");

    public HotelTagGroup(Context context) {
        super(context);
    }

    public HotelTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTags(List<BaseEntity> tags) {
        // The parent creates the child views first; only then can they be recoloured.
        super.setTags(tags);
        if (tags == null) {
            return;
        }
        // Bounded by both sizes, so a tag without a child view is skipped rather than read past
        // the end.
        for (int i = 0; i < tags.size() && i < getChildCount(); i++) {
            if ("-1".equals(tags.get(i).getId())) {
                TextView tv = (TextView) getChildAt(i);
                // Expects TagGroup to give each tag a GradientDrawable background; only its 1px
                // outline colour is changed, along with the text colour.
                tv.setTextColor(DISCOUNT_COLOR);
                ((GradientDrawable) tv.getBackground()).setStroke(1, DISCOUNT_COLOR);
            }
        }
    }
}
