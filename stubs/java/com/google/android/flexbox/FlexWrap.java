/* Stand-in for flexbox-layout 1.0 FlexWrap (only the members this app calls). */
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
