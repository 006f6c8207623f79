/*
 * Static helpers that show a permission alert with a fixed title and a single confirm button, and
 * return the dialog already shown. Pressing confirm dismisses the alert and opens a system
 * settings page with request code 887. The Activity variants open app details, and the Fragment
 * variant opens location settings.
 */
package com.talrolor.library.weight.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class WaringDialog {
    /**
     * <p>Description:
     *警告，权限请求被拒绝，点击确定跳转到设置
     * </p>
     */

    public static AlertDialog showWaringSettingDialog(Activity activity, String title) {
        // The title parameter is used as the message text, while the dialog title itself is fixed.
        AlertDialog alertD = new AlertDialog.Builder(activity).setTitle("权限提示").setMessage(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳到设置
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The settings page opened is always for the fixed package
                        // "com.cylato", whichever app is running.
                        Uri uri = Uri.fromParts("package", "com.cylato", null);
                        intent.setData(uri);
                        // The result comes back to this activity's onActivityResult with request
                        // code 887.
                        activity.startActivityForResult(intent, 887);
                    }
                }).show();
        return alertD;
    }
    /**
     * Behaves the same as showWaringSettingDialog: same texts, same settings page and same request
     * code.
     */
    public static AlertDialog showWaringDialog(Activity activity, String title) {
        AlertDialog alertD = new AlertDialog.Builder(activity).setTitle("权限提示").setMessage(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳到设置
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", "com.cylato", null);
                        intent.setData(uri);
                        activity.startActivityForResult(intent, 887);
                    }
                }).show();
        return alertD;
    }

    /**
     * This variant opens location settings instead. Because it starts from the fragment, the
     * result with code 887 reaches the fragment's onActivityResult.
     */
    public static AlertDialog showWaringDialog(Fragment fragment, String title) {
        AlertDialog alertD = new AlertDialog.Builder(fragment.getContext()).setTitle("权限提示").setMessage(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳到设置
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        fragment.startActivityForResult(intent, 887);
                    }
                }).show();
        return alertD;
    }
}
