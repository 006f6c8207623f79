/* Stand-in for the Ping++ payment SDK (billing, not rebuilt): the frame the advert banner is shown in. */
package com.pingplusplus.a;

import android.content.Context;
import android.widget.FrameLayout;

public class c extends FrameLayout {
    public c(Context context) {
        super(context);
    }
}
