/*
 * A ViewGroup that turns a list of BaseEntity into bordered TextView tags and lays them out left
 * to right, starting a new row when a tag would not fit. The tag list and the child views are kept
 * in the same order, so index i in tags is child i. check() relies on this to update an entity's
 * select flag and its view's selected state together, and the getters read those flags back. The
 * entities are the caller's own objects, so a tap changes them directly.
 */
package com.talrolor.identity.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolor.library.model.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags of one house field, laid out in rows; tapping a tag checks it (single choice unchecks the
 * others, multiple choice toggles it). The tags' own select flags give the first checked state.
 */
public class HousingTagGroup extends ViewGroup {
    /**
     * Holds the caller's entities themselves; check() writes their select flags.
     */
    private final List<BaseEntity> tags = new ArrayList<>();
    private final int spacing;
    /**
     * Read only when a tag is tapped. Changing it alters nothing already checked, so tags passed
     * in with several flags set stay that way until a tap in single mode.
     */
    private boolean singleChoice = true;

    public HousingTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels, used for the gaps between tags and rows, the tag padding and the corner
        // radius.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public void setTags(List<BaseEntity> list) {
        tags.clear();
        // Clearing both lists keeps tags and children aligned by index.
        removeAllViews();
        for (final BaseEntity entity : list) {
            tags.add(entity);
            TextView tag = new TextView(getContext());
            tag.setText(entity.getName());
            tag.setGravity(Gravity.CENTER);
            // With 8dp spacing this gives 16dp left and right and 4dp top and bottom.
            tag.setPadding(spacing * 2, spacing / 2, spacing * 2, spacing / 2);
            // A new drawable per tag, since one Drawable instance cannot follow two views'
            // selected states.
            tag.setBackground(background());
            tag.setTextColor(Color.parseColor("#FF58595B"));
            tag.setSelected(entity.isSelect());
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf finds the first equal entry, so a list holding the same entity twice
                    // always checks the first of them.
                    check(tags.indexOf(entity));
                }
            });
            addView(tag);
        }
    }

    private void check(int index) {
        if (singleChoice) {
            for (int i = 0; i < tags.size(); i++) {
                // Single choice checks the tapped tag and clears every other one; tapping a
                // checked tag leaves it checked.
                tags.get(i).setSelect(i == index);
                getChildAt(i).setSelected(i == index);
            }
        } else {
            // Multiple choice flips only the tapped tag.
            boolean select = !tags.get(index).isSelect();
            tags.get(index).setSelect(select);
            getChildAt(index).setSelected(select);
        }
    }

    /** The first checked tag, or null. */
    public BaseEntity getChecked() {
        int index = getCheckedTagIndex();
        // With several tags checked, only the first in list order is returned; getCheckedList
        // returns them all.
        return index < 0 ? null : tags.get(index);
    }

    /** The index of the first checked tag, or -1. */
    public int getCheckedTagIndex() {
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).isSelect()) {
                return i;
            }
        }
        return -1;
    }

    public List<BaseEntity> getCheckedList() {
        // A new list of the checked entities in list order, empty when none are checked.
        List<BaseEntity> checked = new ArrayList<>();
        for (BaseEntity entity : tags) {
            if (entity.isSelect()) {
                checked.add(entity);
            }
        }
        return checked;
    }

    /** Grey outline, green when checked. */
    private StateListDrawable background() {
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(spacing);
        normal.setStroke(2, Color.parseColor("#FFCCCCCC"));
        GradientDrawable checked = new GradientDrawable();
        checked.setCornerRadius(spacing);
        checked.setColor(Color.parseColor("#331DB4A3"));
        checked.setStroke(2, Color.parseColor("#FF1DB4A3"));
        StateListDrawable drawable = new StateListDrawable();
        // The selected state is added first because StateListDrawable uses the first matching
        // entry. The empty set matches every state, so in the other order the checked look would
        // never show.
        drawable.addState(new int[]{android.R.attr.state_selected}, checked);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit to wrap against, so every tag stays on one
        // row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag wraps only when its row already has one (x past the left padding), so a tag
            // wider than the row gets a row to itself. Example at 300px wide, no padding, spacing
            // 8: tags of 120px end at x 128 and 256. The third would reach 376, so it starts a new
            // row at y = row height + 8.
            if (bounded && x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // widest includes the spacing after the last tag of a row.
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // When unbounded, the width is the widest row plus right padding. The height is the total
        // of the rows, resolved against the parent's height spec.
        setMeasuredDimension(bounded ? width : widest + getPaddingRight(),
                resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Must wrap by the same rule as onMeasure, using the width actually given, or tags
            // would land outside the measured height.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
