/* Stand-in for youth Banner 1.4 BannerConfig: the indicator styles (only the members this app calls). */
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
}
