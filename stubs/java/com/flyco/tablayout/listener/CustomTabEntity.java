/* Stand-in for FlycoTabLayout 2.1 CustomTabEntity: one tab's title and icons (only the members this app calls). */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
