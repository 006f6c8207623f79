/*
 * Lets the user drag RecyclerView items to new places while keeping the given list in the same
 * order as the screen. getMovementFlags allows vertical drags, adds sideways drags on a grid, and
 * allows no swipes. onMove asks the adapter first, and only then moves the item in the list and
 * notifies the view.
 */
package com.talrolor.identity.weight;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.talrolor.identity.bean.HousingImageItem;
import com.talrolor.identity.ui.housing.edit.adapter.ImageAdapter;

import java.util.List;

/**
 * Drag to reorder the photos of an image grid; the adapter says which moves are allowed.
 */
public class SwapCallBack extends ItemTouchHelper.Callback {
    private final List<HousingImageItem> data;
    private final ImageAdapter adapter;

    public SwapCallBack(List<HousingImageItem> data, ImageAdapter adapter, Context context) {
        this.data = data;
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // NO_POSITION (-1), an index beyond the list, or a false from the adapter's onItemMove
        // refuses the move.
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size() || !adapter.onItemMove(from, to)) {
            return false;
        }
        // Removing and then inserting shifts the items in between: moving 0 to 2 in [a, b, c]
        // gives [b, c, a].
        data.add(to, data.remove(from));
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
