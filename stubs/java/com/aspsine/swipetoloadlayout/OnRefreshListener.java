/* Stand-in for SwipeToLoadLayout 1.0 OnRefreshListener (only the members this app calls). */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
