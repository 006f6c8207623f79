/*
 * Samples memory for one process on a Handler loop: each run collects into the shared MemoryInfo
 * and reposts itself after the interval, until the duration since the start time has passed; then
 * it sends message 1 to the same handler instead.
 */
package com.efs.sdk.memoryinfo.internal;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

public final class PeriodicMemoryCollector implements Runnable {
    public final MemoryCollector collector;
    public final int durationSeconds;
    /**
     * Must be in SystemClock.elapsedRealtime() time, since run compares it with that clock.
     */
    public final long startTimeMs;
    public final int intervalSeconds;
    public final MemoryInfo memoryInfo;
    public final Handler handler;
    public final String processName;
    public PeriodicMemoryCollector(MemoryCollector collector, long startTimeMs, int durationSeconds,
                            Handler handler, MemoryInfo memoryInfo, String processName, int intervalSeconds) {
        this.collector = collector;
        this.startTimeMs = startTimeMs;
        this.durationSeconds = durationSeconds;
        this.handler = handler;
        this.memoryInfo = memoryInfo;
        this.processName = processName;
        this.intervalSeconds = intervalSeconds;
    }

    @Override
    public final void run() {
        final long elapsedMillis = SystemClock.elapsedRealtime();
        // Example: a 60-second duration ends the loop on the first run more than 60000 ms after
        // the start, and that run collects nothing.
        if (elapsedMillis - startTimeMs > durationSeconds * 1000) {
            handler.sendEmptyMessage(1);
            return;
        }
        try {
            MemoryCollector.collect(collector, memoryInfo, this.processName);
        } catch (Throwable e) {
            if (DebugConfig.isDebug) {
                Log.e("MemoryCollect", "collect ", e);
            }
        }
        handler.postDelayed(this, intervalSeconds * 1000);
    }
}
