/*
 * Replaces the base row layout with one that also marks children that can't be ordered and adds a
 * toggle row. Like the base version, it runs on every getItemCount.
 */
package com.talrolor.takeaway.weight.pinnedheader.expand;

import android.support.v7.widget.RecyclerView;

/**
 * The dish list's groups: a header (view type 0), the children while the group is expanded
 * (view type 1; children that can't be ordered are marked not shown until the group shows them),
 * and, for a group holding such children, a row (view type 2) that shows or hides them.
 */
public abstract class MatterExpandBaseAdapter<G, C, VH extends RecyclerView.ViewHolder> extends RecyclerExpandBaseAdapter<G, C, VH> {
    protected static final int VIEW_TYPE_ITEM_MORE = 2;

    @Override
    protected void buildIndex() {
        mIndexMap = new java.util.ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            ExpandGroupItemEntity<G, C> group = mDataList.get(i);
            mIndexMap.add(new RecyclerViewData(VIEW_TYPE_ITEM_TIME, i, -1, true));
            boolean hasInvalid = group.getChildListInvalid() != null && !group.getChildListInvalid().isEmpty();
            if (group.isExpand() && group.getChildList() != null) {
                for (int j = 0; j < group.getChildList().size(); j++) {
                    C child = group.getChildList().get(j);
                    // Found with contains, so the invalid list must hold children equal to those
                    // in childList. Hidden children still take a row; only their show flag is
                    // false.
                    boolean invalid = hasInvalid && group.getChildListInvalid().contains(child);
                    mIndexMap.add(new RecyclerViewData(VIEW_TYPE_ITEM_CONTENT, i, j, !invalid || group.isShowInvalid()));
                }
            }
            // Added even when the group is collapsed. Example: an expanded group of three children
            // whose middle one is invalid, with showInvalid off, gives a header, three child rows
            // with show true, false and true, then this row, which makes five rows.
            if (hasInvalid) {
                mIndexMap.add(new RecyclerViewData(VIEW_TYPE_ITEM_MORE, i, -1, true));
            }
        }
    }
}
