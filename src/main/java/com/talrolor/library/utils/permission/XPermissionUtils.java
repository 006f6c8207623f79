/*
 * Two-step runtime permission helper. requestPermissions checks each permission and calls the
 * listener at once if all are granted; otherwise it stores the listener under requestCode and asks
 * only for the missing ones. The host must forward its onRequestPermissionsResult to the static
 * method of the same name, which removes the stored listener and reports the grant or the denial.
 */
package com.talrolor.library.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已有全部权限直接回调，否则申请后在 onRequestPermissionsResult 里回调
 */
public class XPermissionUtils {
    /**
     * Keyed by requestCode, so a second request with the same code replaces the first listener;
     * each entry is removed when its result arrives.
     */
    private static SparseArray<OnPermissionListener> listeners = new SparseArray<>();

    /**
     * @param object Activity 或 Fragment
     */
    public static void requestPermissions(Object object, int requestCode, String[] permissions, OnPermissionListener listener) {
        // A Fragment's host activity is used for the checks; any other object must be a Context.
        Context context = object instanceof Fragment ? ((Fragment) object).getActivity() : (Context) object;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        listeners.put(requestCode, listener);
        String[] request = denied.toArray(new String[0]);
        if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(request, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) object, request, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object object, int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener = listeners.get(requestCode);
        listeners.remove(requestCode);
        if (listener == null) {
            return;
        }
        // Activity is null for a Fragment with no host; then alwaysDenied stays false.
        Activity activity = object instanceof Fragment ? ((Fragment) object).getActivity() : (Activity) object;
        List<String> denied = new ArrayList<>();
        boolean alwaysDenied = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // A denied permission with no rationale to show is treated as "don't ask again".
                if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    alwaysDenied = true;
                }
            }
        }
        // An empty grantResults counts as a denial with an empty list.
        if (denied.isEmpty() && grantResults.length > 0) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied.toArray(new String[0]), alwaysDenied);
        }
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        /**
         * @param alwaysDenied 用户选了不再询问
         */
        void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied);
    }
}
