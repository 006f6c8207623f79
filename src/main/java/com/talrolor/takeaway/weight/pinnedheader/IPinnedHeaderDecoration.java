/*
 * Reports which adapter position is pinned and the rect it occupies.
 */
package com.talrolor.takeaway.weight.pinnedheader;

import android.graphics.Rect;

public interface IPinnedHeaderDecoration {

    int getPinnedHeaderPosition();

    Rect getPinnedHeaderRect();

}
