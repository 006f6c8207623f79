/*
 * Caches child-view lookups in a SparseArray kept as the parent view's tag, so findViewById runs
 * once per id and parent; the parent's tag must hold nothing else.
 */
package com.talrolor.library.weight;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtil {
    @SuppressWarnings("unchecked") public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
