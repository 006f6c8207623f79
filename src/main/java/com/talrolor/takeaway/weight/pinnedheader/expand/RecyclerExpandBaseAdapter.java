/*
 * Flattens a list of ExpandGroupItemEntity groups into rows kept in mIndexMap, where each
 * RecyclerViewData points back to its group and child. getItemCount rebuilds the map on each call.
 * getItemViewType and isPinnedPosition read the map from the last build, so they rely on the count
 * having been asked for first. Header rows are the ones PinnedHeaderItemDecoration pins.
 */
package com.talrolor.takeaway.weight.pinnedheader.expand;

import android.support.v7.widget.RecyclerView;

import com.talrolor.takeaway.weight.pinnedheader.PinnedHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list of groups: a header row (view type 0) per group, followed by its children
 * (view type 1) while the group is expanded. Headers are the pinned rows. The rows are laid out
 * again from the groups whenever the list asks for its count, so a notifyDataSetChanged after
 * opening or closing a group shows the change.
 */
public abstract class RecyclerExpandBaseAdapter<G, C, VH extends RecyclerView.ViewHolder> extends PinnedHeaderAdapter<VH> {
    protected static final int VIEW_TYPE_ITEM_TIME = 0;
    protected static final int VIEW_TYPE_ITEM_CONTENT = 1;

    /**
     * Holds the caller's list itself, not a copy, so groups edited in it show after the next
     * rebuild.
     */
    protected List<ExpandGroupItemEntity<G, C>> mDataList = new ArrayList<>();
    protected List<RecyclerViewData> mIndexMap = new ArrayList<>();

    public void setData(List<ExpandGroupItemEntity<G, C>> dataList) {
        // A null list is replaced by an empty one, which gives zero rows.
        mDataList = dataList == null ? new ArrayList<ExpandGroupItemEntity<G, C>>() : dataList;
        buildIndex();
        notifyDataSetChanged();
    }

    public List<ExpandGroupItemEntity<G, C>> getData() {
        return mDataList;
    }

    /** Lays out the rows: each group's header, then its children if it is expanded. */
    protected void buildIndex() {
        mIndexMap = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            ExpandGroupItemEntity<G, C> group = mDataList.get(i);
            mIndexMap.add(new RecyclerViewData(VIEW_TYPE_ITEM_TIME, i, -1, true));
            if (group.isExpand() && group.getChildList() != null) {
                for (int j = 0; j < group.getChildList().size(); j++) {
                    mIndexMap.add(new RecyclerViewData(VIEW_TYPE_ITEM_CONTENT, i, j, true));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Rebuilt on every call so the rows follow each group's current expand state. Each call
        // walks over all groups and their children.
        buildIndex();
        return mIndexMap.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mIndexMap.get(position).getViewType();
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // Positions outside the rows return false instead of failing on the map lookup.
        return position >= 0 && position < mIndexMap.size() && getItemViewType(position) == VIEW_TYPE_ITEM_TIME;
    }

    /** Where a row of the list comes from: its group, its child (-1 for rows of the group itself). */
    public static class RecyclerViewData {
        private final int viewType;
        private final int groupIndex;
        private final int childIndex;
        private final boolean show;

        /**
         * The base layout always passes true for show; only a subclass such as
         * MatterExpandBaseAdapter passes false.
         */
        public RecyclerViewData(int viewType, int groupIndex, int childIndex, boolean show) {
            this.viewType = viewType;
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
            this.show = show;
        }

        public int getViewType() {
            return viewType;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public int getChildIndex() {
            return childIndex;
        }

        /** False for a child that can't be ordered while its group hides those. */
        public boolean isShow() {
            return show;
        }
    }
}
