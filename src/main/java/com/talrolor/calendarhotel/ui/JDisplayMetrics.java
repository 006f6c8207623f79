/*
 * Plain holder of screen measures with public fields and no logic. Every field is zero until
 * assigned.
 */
package com.talrolor.calendarhotel.ui;

/**
 * Screen sizes read by AppUtil.getDisplayMetrics.
 */
public class JDisplayMetrics {
    public int displayWidth;
    public int displayHeight;
    public float density;
    public int widthPixels;
    public int heightPixels;
    public float scaledDensity;
}
