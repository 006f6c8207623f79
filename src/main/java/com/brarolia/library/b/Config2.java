/*
 * Holds one static, publicly writable flag that starts true and is shared by every class that
 * reads it.
 */
package com.brarolia.library.b;

public class Config2 {
    public static boolean enabled = true;
}
