/*
 * Shows the version name and holds a route for switching server environments. exitAfterMany
 * records tap times and, after six taps within two seconds, opens a password dialog. The right
 * password opens a list of three environments; picking one saves its index under "host_type" and
 * exits the app.
 */
package com.talrolor.set.ui.set.version;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.SharedPreferencesUtils;
import com.talrolor.library.utils.VersionCodeUtils;
import com.talrolor.set.R;

public class AppVersionActivity extends BaseFrameActivity {


    final static long DURATION = 2000;

    final static int COUNTS = 6;//点击次数
    /**
     * Sliding window of the last COUNTS tap times, with the oldest at index 0.
     */
    long[] mHits = new long[COUNTS];
    AlertDialog alertDialog;

    private TextView version_code;
    @Override
    public int getLayoutId() {
        return R.layout.activity_version;
    }

    @Override
    public void initView() {
        version_code = findViewById(R.id.version_code);
        version_code.setText("版本号：" + VersionCodeUtils.getVerName(this));

    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        setTitle("版本号");
    }

    @Override
    public void setListener() {
        findViewById(R.id.ivLogo).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
    }
    private void exitAfterMany(){
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length-1);
        //为数组最后一位赋值
        mHits[mHits.length-1] = SystemClock.uptimeMillis();
        // Fires when the oldest of the six stored taps is at most DURATION ms before the newest;
        // taps at 1000, 1300, 1600, 1900, 2200 and 2500 give 2500 - 1000 = 1500, so the dialog
        // opens.
        if (mHits[mHits.length-1] - mHits[0] <= DURATION) {
            // Avoids opening a second password dialog while one is still showing.
            if (alertDialog == null || !alertDialog.isShowing()) {
                showEdit();
            }
        }

    }
    void showEdit(){
        final EditText inputServer = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog can be closed only by its buttons; the null cancel listener just dismisses
        // it.
        builder.setTitle("输入密码").setView(inputServer)
                .setCancelable(false)
                .setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Any other input closes the dialog with no further effect.
                if(inputServer.getText().toString().equals("666")){
                    showList();
                }

            }
        });
        alertDialog = builder.show();
    }
    AlertDialog hostListDialog;
    public void showList(){
        // The stored index, 0 by default, picks the current environment's label from hostList, so
        // saved values must stay between 0 and 2.
        int type = (int) SharedPreferencesUtils.getParam(this, "host_type", 0);
        String[] hostList = new String[]{"测试环境", "预发布环境", "线上环境"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前" + hostList[type] +"\n切换环境后需要重新启动APP&重新登录");
        builder.setItems(hostList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hostListDialog.dismiss();
                // which is the tapped item's index in hostList, so the saved value maps back to
                // the same label next time; the app is then exited, since the title says a restart
                // is needed.
                SharedPreferencesUtils.setParam(AppVersionActivity.this,"host_type",which);
                AppManager.getAppManager().AppExit(AppVersionActivity.this);
            }
        });
        hostListDialog = builder.create();
        hostListDialog.show();
    }

}
