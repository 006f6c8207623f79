/* Stand-in for FlycoTabLayout 2.1 OnTabSelectListener: a tab was tapped (only the members this app calls). */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
