/*
 * Binds a list to a flow layout: the library calls getItemCount and createView, and createView
 * forwards each position with its item to the subclass's getView. A null list counts as empty.
 */
package com.talrolor.store.weight.flowlayout;

import android.content.Context;
import android.view.View;

import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;

import java.util.List;

/**
 * Makes one tag view per item of its list.
 */
public abstract class TagAdapter<T> extends FlowLayoutAdapter {
    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        // Nothing is checked here: a position outside 0 to size-1 throws.
        return datas.get(position);
    }

    @Override
    protected View createView(Context context, com.talrolor.library.weight.FlowLayout.FlowLayout parent, int position) {
        // The cast assumes the parent is this package's FlowLayout; a plain library FlowLayout
        // makes it throw ClassCastException.
        return getView((FlowLayout) parent, position, getItem(position));
    }
}
