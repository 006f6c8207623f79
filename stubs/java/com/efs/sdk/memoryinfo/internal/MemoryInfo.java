/* Stand-in for Umeng APM (efs) memory sampling: the latest sample of one process's memory (only the members this app calls). */
package com.efs.sdk.memoryinfo.internal;

public final class MemoryInfo {
    public String processName;
    public long javaUsedKb;
    public long javaMaxKb;
    public long nativeUsedKb;
    public int samples;
}
