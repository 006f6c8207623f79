/* Stand-in for Umeng APM (efs) memory sampling: reads the process's Java and native heap into a MemoryInfo (only the members this app calls). */
package com.efs.sdk.memoryinfo.internal;

import android.os.Debug;

public final class MemoryCollector {

    public static void collect(MemoryCollector collector, MemoryInfo info, String processName) {
        Runtime runtime = Runtime.getRuntime();
        info.processName = processName;
        info.javaUsedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        info.javaMaxKb = runtime.maxMemory() / 1024;
        info.nativeUsedKb = Debug.getNativeHeapAllocatedSize() / 1024;
        info.samples++;
    }
}
