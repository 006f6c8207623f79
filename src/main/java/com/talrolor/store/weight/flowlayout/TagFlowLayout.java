/*
 * Turns the library's item clicks into two callbacks. The two-argument constructor installs a
 * click listener that first calls the tag listener with the child view and position, then the
 * select listener with a one-element set of that position. Both listeners are read at click time,
 * so they can be set, or cleared with null, after construction.
 */
package com.talrolor.store.weight.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;

import java.util.Collections;
import java.util.Set;

/**
 * A flow layout of tags from a TagAdapter that reports the tag clicked and the one selected.
 */
public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    /**
     * This constructor installs no item click listener, so a layout built with it never calls
     * either listener.
     */
    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(com.talrolor.library.weight.FlowLayout.FlowLayout parent, FlowLayoutAdapter adapter, int row, int position) {
                if (onTagClickListener != null) {
                    // The return value of onTagClick is ignored and the row argument is unused;
                    // the item position serves as the child index.
                    onTagClickListener.onTagClick(getChildAt(position), position, TagFlowLayout.this);
                }
                if (onSelectListener != null) {
                    // Only one position is reported, in an immutable set: clicking the third tag
                    // sends {2}.
                    onSelectListener.onSelected(Collections.singleton(position));
                }
            }
        });
    }

    public void setAdapter(TagAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
