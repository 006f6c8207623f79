/*
 * Returns a StringBuilder from the imported protect class, given a starting string.
 * NamedThreadFactory chains appends onto it.
 */
package com.baidu.liantian.thread;

import com.baidu.protect.sdk.A8d4ebf281b941b2040438b8ccbe7b16b45257878;

public final class StringBuilderUtil {
    public static StringBuilder newBuilder(String value) {
        return (StringBuilder) A8d4ebf281b941b2040438b8ccbe7b16b45257878.l(-15450, null, value);
    }
}
