package com.talrolor.library.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.talrolor.library.weight.dialog.CustomDialog;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 拨打电话的工具类,包括权限判断和弹框
 */
public class CallPhoneUtils {
    private static final int RC_PHONE_CONTACTS_PERM = 124;
    private static final String[] LOCATION_AND_CONTACTS =
            {Manifest.permission.CALL_PHONE};
    private Context context;
    private String tell;
    private CustomDialog dialog;
    /** The helper whose call waits for the answer to its permission request. */
    private static CallPhoneUtils waiting;

    public CallPhoneUtils(Context context) {
        this.context = context;
    }

    /**
     * EasyPermissions calls this again after the call permission is granted (the activity hands
     * the answer on through onRequestPermissionsResult below), so the dialog opens without a
     * second tap.
     */
    @AfterPermissionGranted(RC_PHONE_CONTACTS_PERM) //添加注解执行结束回调方法
    private void startPermissionsTask() {
        // Without the permission the request is shown instead of the dialog; the context must be
        // an Activity or the cast fails.
        if (!hasPermissions()) {
            waiting = this;
            PermissionsUtils.showEasyPermissions((Activity) context, RC_PHONE_CONTACTS_PERM, LOCATION_AND_CONTACTS, "没有权限拨打电话,请打开应用设置界面以修改应用权限");
        } else {
            dialog = new CustomDialog.Builder(context)
                    .setTitle("拨打电话")
                    .setMessage(tell)
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog field is set before the click can happen, so dismiss here
                            // always has a dialog to close.
                            IntentUtils.openCall(context, tell);
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
        }
    }


    /**
     * Called from an activity's onRequestPermissionsResult: the helper waiting for the call
     * permission is the receiver of EasyPermissions, which reruns its annotated method once granted.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RC_PHONE_CONTACTS_PERM && waiting != null) {
            CallPhoneUtils receiver = waiting;
            waiting = null;
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receiver);
        }
    }

    /**
     * Check if the application has the call phone permission.
     */
    private boolean hasPermissions() {
        return EasyPermissions.hasPermissions(context, LOCATION_AND_CONTACTS);
    }

    /**
     * Call setTell before start, otherwise the dialog and the call use a null number.
     */
    public static class Builder {
        private CallPhoneUtils callPhoneUtils;

        public Builder(Context context) {
            callPhoneUtils = new CallPhoneUtils(context);
        }


        public Builder setTell(String tell) {
            callPhoneUtils.tell = tell;
            return this;
        }

        public Builder start() {
            callPhoneUtils.startPermissionsTask();
            return this;
        }
    }

}
