/* Stand-in for SwipeToLoadLayout 1.0 OnLoadMoreListener (only the members this app calls). */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
