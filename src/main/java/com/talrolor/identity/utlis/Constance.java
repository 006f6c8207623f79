/*
 * Holds five integer layout type codes, numbered one to five, as shared public constants with no
 * behaviour of their own.
 */
package com.talrolor.identity.utlis;

public class Constance {


    /**
     * 第一布局
     **/
    public static final int TYPE_MAIN = 1;
    /**
     * 第二布局
     **/
    public static final int TYPE_IMAGE = 2;

    /**
     * 第三布局
     **/
    public static final int TYPE_LOCATION = 3;
    /**
     * 第四布局
     **/
    public static final int TYPE_ID = 4;
    /**
     * 第五布局
     **/
    public static final int TYPE_PROPERTY = 5;
}
