/*
 * Sets the status bar color when the screen is created and offers a record-audio permission
 * request whose outcome is kept in flag. requestPermissions(int) shows a PermissionDialog and asks
 * the system only for what is missing. onRequestPermissionsResult closes that dialog and records
 * whether anything was granted. When the permission is already held, callers can read flag right
 * after requestPermissions. Otherwise they read it after the system callback.
 */
package face;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.talrolor.idl.R;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.weight.dialog.PermissionDialog;

import face.utils.StatusBarUtils;
import face.utils.SystemUtil;
import face.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;

public class BaseActivity extends Activity {
    public static final String SHOW_NET_ERROR = "show_net_error";
    PermissionDialog permissionDialog;
    boolean flag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light status-bar mode asks for dark icons, drawn over the background color set on
        // the line before.
        StatusBarUtils.setWindowStatusBarColor(this, R.color.background);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /*权限请求*/
    public void requestPermissions(int requestCode) {
        try {
            ArrayList<String> deniedPermissions = new ArrayList<String>();

            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(Manifest.permission.RECORD_AUDIO);//录音
            }
            // When record-audio is already granted, the list stays empty and no dialog or system
            // prompt appears. flag is then set to true directly.
            if (deniedPermissions.size() >= 1) {
                permissionDialog = new PermissionDialog(this, 5);
                permissionDialog.show();
                String[] permissions = new String[deniedPermissions.size()];
                for (int i = 0; i < permissions.length; i++) {
                    permissions[i] = deniedPermissions.get(i);
                }
                requestPermissions(permissions, requestCode);
            } else {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新状态栏颜色
     *
     * @param colorId 颜色
     */
    protected void updateStatusBarColor(int colorId, boolean hidden) {
        // Does nothing when SystemUtil.isDismissVersion reports true. Otherwise the bar is made
        // translucent first and then given colorId.
        if (SystemUtil.isDismissVersion()) {
            return;
        }
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, colorId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The dialog shown by requestPermissions stays open while the system prompt runs, so it is
        // closed here before the results are read.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        // One granted entry is enough: for results {DENIED, GRANTED}, flag ends true. This class
        // only sets flag to true, so a later denial does not undo an earlier grant.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                flag = true;
            }
        }
        LogUtils.e("BaseActivity", "onRequestPermissionsResult flag=" + flag);
    }

}
