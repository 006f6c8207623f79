package com.talrolor.library.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务（GPS或网络定位）是否打开
 */
public class GPSUtils {

    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
