/*
 * Supplies a group's name and view for a list position.
 */
package com.talrolor.calendarhotel.ui;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
