/* Stand-in for flexbox-layout 1.0 FlexDirection (only the members this app calls). */
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
