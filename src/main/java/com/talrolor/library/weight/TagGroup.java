/*
 * FlowLayout that builds one bordered TextView per BaseEntity and can hide rows past a limit.
 * setTags rebuilds all children from the list, and setTextColor rebuilds them again with the new
 * colour. Selected entities get a filled background and white text. After the base layout places
 * the children, onLayout collapses any child whose stored row value reaches maxLines.
 */
package com.talrolor.library.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.weight.FlowLayout.FlowLayout;

import java.util.List;

/**
 * 标签组：每个 BaseEntity 一个带边框的标签，自动换行；选中的标签实心显示，点击回调
 */
public class TagGroup extends FlowLayout {
    private int textColor = Color.parseColor("#999999");
    private int maxLines = Integer.MAX_VALUE;
    private OnTagClickListener onTagClickListener;
    /**
     * The last list passed to setTags, kept so setTextColor can rebuild from it; it stays null
     * until then.
     */
    private List<BaseEntity> tags;

    public interface OnTagClickListener {
        void onTagClick(BaseEntity item);
    }

    public TagGroup(Context context) {
        super(context);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (tags != null) {
            setTags(tags);
        }
    }

    /** 最多显示几行，多出的标签隐藏 */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        // Only a relayout is needed, because hiding happens in onLayout rather than by removing
        // views.
        requestLayout();
    }

    public void setTags(List<BaseEntity> tags) {
        this.tags = tags;
        // Old tag views are always cleared first, so a null list leaves the group empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        // pad is 4dp. It is used for horizontal padding and for the right and bottom gaps, and
        // half of it is used for vertical padding and corner radius.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (final BaseEntity tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag.getName());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(pad / 2f);
            // The border is 1 pixel wide, not 1dp.
            bg.setStroke(1, textColor);
            if (tag.getIs_selected()) {
                bg.setColor(textColor);
                tv.setTextColor(Color.WHITE);
            } else {
                tv.setTextColor(textColor);
            }
            tv.setBackground(bg);
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = pad;
            lp.bottomMargin = pad;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag);
                    }
                }
            });
            addView(tv, lp);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The base layout must run first, because the loop then overrides the positions it set.
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            Object row = getChildAt(i).getTag(com.talrolor.library.R.id.flow_layout_row);
            // A child whose row value is at least maxLines gets a zero-size frame and takes no
            // space on screen. With maxLines 2, a child marked row 2 or more is collapsed, while
            // the default MAX_VALUE collapses nothing.
            if (row instanceof Integer && (Integer) row >= maxLines) {
                getChildAt(i).layout(0, 0, 0, 0);
            }
        }
    }
}
