/*
 * Looks up, by item position, a group's name and its header view.
 */
package com.talrolor.ticket.ui.list.listener;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);
    View getGroupView(int position);
}
