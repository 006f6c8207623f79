/*
 * Holds the name of the JPUSH_MESSAGE custom permission as a constant.
 */
package com.cylato;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.cylato.permission.JPUSH_MESSAGE";
    }
}
