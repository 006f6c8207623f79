/*
 * Holds the state of one group of an expandable list. The adapters read expand and showInvalid
 * when they rebuild their rows, which RecyclerExpandBaseAdapter does on every item count, so a
 * change takes effect at the next rebuild.
 */
package com.talrolor.takeaway.weight.pinnedheader.expand;

import java.util.List;

/**
 * One group of an expandable list: its parent item, its children, and whether it is open.
 * childListInvalid holds the children that can't be ordered; they show only while showInvalid.
 */
public class ExpandGroupItemEntity<P, C> {
    private P parent;
    private List<C> childList;
    private List<C> childListInvalid;
    private boolean expand;
    private boolean showInvalid;

    public P getParent() {
        return parent;
    }

    public void setParent(P parent) {
        this.parent = parent;
    }

    public List<C> getChildList() {
        return childList;
    }

    public void setChildList(List<C> childList) {
        this.childList = childList;
    }

    public List<C> getChildListInvalid() {
        return childListInvalid;
    }

    public void setChildListInvalid(List<C> childListInvalid) {
        this.childListInvalid = childListInvalid;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isShowInvalid() {
        return showInvalid;
    }

    public void setShowInvalid(boolean showInvalid) {
        this.showInvalid = showInvalid;
    }

    /** True when every child of the group is one that can't be ordered. */
    public boolean isAllExpired() {
        // Compares sizes only, so it counts on childListInvalid holding children of childList.
        // Either list being null gives false, and two empty lists give true.
        return childList != null && childListInvalid != null && childList.size() == childListInvalid.size();
    }
}
