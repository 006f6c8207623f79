/*
 * Exposes a constant zero. Its static block creates a ThreadLocal and discards it.
 */
package com.baidu.liantian.util;

public class Defaults {
    static {
        new ThreadLocal<Object>();
    }

    public static final int ZERO = 0;
}
