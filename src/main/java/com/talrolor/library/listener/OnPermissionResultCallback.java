package com.talrolor.library.listener;

/**
 * @描述 自定义动态权限请求回调
 */
public interface OnPermissionResultCallback {

    /**
     * 权限允许
     */
    void onGranted();

    /**
     * 权限不允许
     */
    void onDenied(String permission);
}
