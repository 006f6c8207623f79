/*
 * Builds one ThreadPoolExecutor sized from calcCoreSize, with a priority-ordered queue and threads
 * named by NamedThreadFactory. It also has a static instance slot.
 */
package com.baidu.liantian.thread;

import com.baidu.protect.sdk.A8d4ebf281b941b2040438b8ccbe7b16b45257878;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    public ThreadPoolExecutor executor;
    public static ThreadPoolManager instance;

    public ThreadPoolManager() {
        // Worked values: 8 gives 8/2+2 = 6, which is capped to 5. 2 gives 1+2 = 3.
        int coreSize = calcCoreSize();
        // Half the reported count plus two, capped at five.
        coreSize = coreSize / 2 + 2;
        if (coreSize > 5) {
            coreSize = 5;
        }

        // PriorityBlockingQueue orders tasks by natural ordering, so any Runnable that reaches the
        // queue must be Comparable. Otherwise offering it throws ClassCastException.
        PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<Runnable>();
        executor = new ThreadPoolExecutor(coreSize, Integer.MAX_VALUE, 120, TimeUnit.SECONDS, queue);
        executor.setThreadFactory(new NamedThreadFactory());
        // Core threads also end after 120 idle seconds, so an unused pool can shrink to zero
        // threads.
        executor.allowCoreThreadTimeOut(true);
    }

    public int calcCoreSize() {
        return A8d4ebf281b941b2040438b8ccbe7b16b45257878.i(-15451, this, null);
    }
}
