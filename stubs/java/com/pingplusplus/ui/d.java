/* Stand-in for the Ping++ payment SDK (billing, not rebuilt): looks a resource of the app up by type and name. */
package com.pingplusplus.ui;

import android.content.Context;

public class d {
    public static int a(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
