/*
 * Base adapter that lets a pinned-header decoration ask which positions are headers and build
 * their views. By default, pinned holders are created and bound exactly like ordinary rows.
 */
package com.talrolor.takeaway.weight.pinnedheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 该位置是否为固定头部
     */
    public abstract boolean isPinnedPosition(int position);

    /**
     * 创建固定头部的ViewHolder，默认沿用普通的创建方法
     */
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(final ViewGroup parent, final int viewType) {
        // Override only when the pinned copy needs a different view from the in-list row.
        return onCreateViewHolder(parent, viewType);
    }

    /**
     * 绑定固定头部的ViewHolder，默认沿用普通的绑定方法
     */
    public void onBindPinnedViewHolder(final VH holder, final int position) {
        onBindViewHolder(holder, position);
    }

}
