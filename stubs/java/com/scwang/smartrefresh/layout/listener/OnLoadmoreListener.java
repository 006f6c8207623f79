/* Stand-in for SmartRefreshLayout 1.0 OnLoadmoreListener: the layout was pulled up to load more (only the members this app calls). */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
