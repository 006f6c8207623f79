package com.talrolor.venue.weight;

/**
 * Lets an item store and report its current StatusType through one setter-getter pair.
 */
public interface ExpandableStatusFix {

    /**
     * 设置当前位置 status
     */
    public void setStatus(StatusType type);

    /**
     * 获得当前位置 status
     */
    public StatusType getStatus();

}
