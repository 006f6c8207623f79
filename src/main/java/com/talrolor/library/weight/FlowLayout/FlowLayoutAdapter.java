/*
 * Supplies an item count, items and a view per position to a FlowLayout. Once attach has stored
 * the layout, notifyChange asks it to populate its children again.
 */
package com.talrolor.library.weight.FlowLayout;

import android.content.Context;
import android.view.View;

/**
 * FlowLayout 的适配器：子类给出条目数、条目和每个条目的View，数据变了调用 notifyChange
 */
public abstract class FlowLayoutAdapter {
    private FlowLayout flowLayout;

    public abstract int getItemCount();

    public abstract Object getItem(int position);

    protected abstract View createView(Context context, FlowLayout parent, int position);

    void attach(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    /** 重新生成所有条目 */
    public void notifyChange() {
        // Before attach has run there is no layout, so notifyChange does nothing.
        if (flowLayout != null) {
            flowLayout.populate();
        }
    }
}
