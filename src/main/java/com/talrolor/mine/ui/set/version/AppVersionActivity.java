/*
 * Shows the app's version name and holds a hidden path for switching the server environment.
 * exitAfterMany records tap times and opens a password dialog once six taps fall within two
 * seconds. The right password opens a list of three environments. Picking one stores its index
 * under the preference key host_type and exits the app through AppManager.
 */
package com.talrolor.mine.ui.set.version;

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
import com.talrolor.mine.R;

public class AppVersionActivity extends BaseFrameActivity {

    private TextView version_code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_version;
    }

    @Override
    public void initView() {
        version_code=findViewById(R.id.version_code);
        version_code.setText("版本号："+VersionCodeUtils.getVerName(this));

    }

    @Override
    public void initData() {


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setListener() {
        findViewById(R.id.ivLogo).setOnClickListener(this);
    }

    @Override
    public void initToolsbar() {
        setTitle("版本号");
    }


    /**
     * Milliseconds that all COUNTS taps must fit in, measured with SystemClock.uptimeMillis.
     */
    final static long DURATION = 2000;
    final static int COUNTS = 6;
    /**
     * Sliding window of the last COUNTS tap times, oldest first; every slot starts at 0.
     */
    long[] mHits = new long[COUNTS];



    /**
     * Shifts the window left by one, stores the new time last, then compares it with the oldest
     * kept. Taps at 0, 300, 600, 900, 1200 and 1500 ms give 1500 − 0 ≤ 2000, so the dialog opens.
     * A seventh tap at 2400 compares against 300, which gives 2100, so it does not.
     */
    private void exitAfterMany() {
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);

        mHits[mHits.length - 1] = SystemClock.uptimeMillis();

        if (mHits[mHits.length - 1] - mHits[0] <= DURATION) {
            // A password dialog already on screen is not opened a second time.
            if(alertDialog!=null&&alertDialog.isShowing())return;
            showEdit();
        }
    }
    AlertDialog alertDialog;
    void showEdit(){
        EditText inputServer = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Because the dialog is not cancelable, back presses and taps outside it don't close it;
        // its buttons do.
        builder.setTitle("输入密码").setView(inputServer).setCancelable(
                false).setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String inputName = inputServer.getText().toString();

                String action = "666";

                // A wrong entry just closes the dialog with no message.
                if (inputName.equals(action)) {
                    showList();
                }
            }
        });
        alertDialog=builder.show();
    }

     AlertDialog hostListDialog;
    public void showList() {

        // The stored index (default 0) is used directly as a position in host_arr, so it has to
        // stay between 0 and 2.
        int host_type = (int)SharedPreferencesUtils.getParam(AppVersionActivity.this,"host_type",0);// 测试环境

        final String host_arr[] = {"测试环境", "预发布环境", "线上环境"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前"+host_arr[host_type]+"\n切换环境后需要重新启动APP&重新登录");
        builder.setItems(host_arr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The chosen position becomes the new host_type and the app exits at once, which
                // is why the title warns that a restart and a new login follow.
                hostListDialog.dismiss();
                SharedPreferencesUtils.setParam(AppVersionActivity.this,"host_type",which);
                AppManager.getAppManager().AppExit(AppVersionActivity.this);
            }
        });
        hostListDialog = builder.create();
        hostListDialog.show();
    }

}
