/* Stand-in for Umeng APM (efs) memory sampling: the debug switch that turns on its logging (only the members this app calls). */
package com.efs.sdk.memoryinfo.internal;

public final class DebugConfig {
    public static boolean isDebug;
}
