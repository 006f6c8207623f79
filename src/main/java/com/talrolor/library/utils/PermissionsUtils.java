package com.talrolor.library.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 常用权限组与检查
 */
public class PermissionsUtils {
    public static final String[] LOCATION_AND_CONTACTS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] CAMERA_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] STORAGE_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static boolean haveLocationPermissions(Context context) {
        return EasyPermissions.hasPermissions(context, LOCATION_AND_CONTACTS);
    }

    public static boolean haveCameraPermissions(Context context) {
        return EasyPermissions.hasPermissions(context, CAMERA_PERMISSION);
    }

    public static boolean haveStoragePermissions(Context context) {
        return EasyPermissions.hasPermissions(context, STORAGE_PERMISSION);
    }

    /** 申请权限，rationale 是被拒绝后给用户的说明 */
    public static void showEasyPermissions(Activity activity, int requestCode, String[] perms, String rationale) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
    }
}
