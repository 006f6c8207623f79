/* Stand-in for the Ping++ payment SDK (billing, not rebuilt): sizes of the advert banner. */
package com.pingplusplus.a;

import android.content.Context;

public class b {
    public static class a {
        /** Height of the advert banner in pixels: 50dp. */
        public static int b(Context context) {
            return (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
