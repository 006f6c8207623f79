/* Stand-in for the Baidu app-protection runtime (not rebuilt). Protected classes call it with an id in place of their
 * method bodies; those bodies are not in the sources and are not rebuilt or recovered here, so each call runs nothing and
 * answers its kind's empty value: l an object (null), z a boolean (false), i an int (0), v nothing. */
package com.baidu.protect.sdk;

public final class A8d4ebf281b941b2040438b8ccbe7b16b45257878 {

    private A8d4ebf281b941b2040438b8ccbe7b16b45257878() {
    }

    public static Object l(int id, Object self, Object... args) {
        return null;
    }

    public static boolean z(int id, Object self, Object... args) {
        return false;
    }

    public static int i(int id, Object self, Object... args) {
        return 0;
    }

    public static void v(int id, Object self, Object... args) {
    }
}
