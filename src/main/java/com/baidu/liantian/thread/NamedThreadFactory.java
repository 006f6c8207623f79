/*
 * A ThreadFactory whose threads get a name prefix built from a per-factory pool number. newThread
 * passes the factory itself, with its prefix, counter and priority, to the imported protect class.
 */
package com.baidu.liantian.thread;

import com.baidu.protect.sdk.A8d4ebf281b941b2040438b8ccbe7b16b45257878;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    /**
     * Static, so each new factory takes the next number. The first factory gets the prefix
     * sec-1-thread- and the second gets sec-2-thread-.
     */
    public static final AtomicInteger poolCounter = new AtomicInteger(1);
    public final AtomicInteger threadCounter = new AtomicInteger(1);
    public String namePrefix;
    public int priority = Thread.NORM_PRIORITY;

    public NamedThreadFactory() {
        namePrefix = StringBuilderUtil.newBuilder("sec-").append(poolCounter.getAndIncrement())
                .append("-thread-").toString();
    }

    /**
     * this() runs first, so the pool number is taken before this priority replaces the
     * NORM_PRIORITY default.
     */
    public NamedThreadFactory(int priority) {
        this();
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        return (Thread) A8d4ebf281b941b2040438b8ccbe7b16b45257878.l(-15449, this, r);
    }
}
