package com.talrolor.cylato;

/**
 * Permission names declared under the com.cylato package, used by the push-message components.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.cylato.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.cylato.permission.JPUSH_MESSAGE";
    public static final String MESSAGE = "com.cylato.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.cylato.permission.MIPUSH_RECEIVE";
  }
}
