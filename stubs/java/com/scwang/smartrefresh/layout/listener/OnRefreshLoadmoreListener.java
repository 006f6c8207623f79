/* Stand-in for SmartRefreshLayout 1.0 OnRefreshLoadmoreListener: both pulls in one listener (only the members this app calls). */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
