/*
 * Tests the settings of the me tab and account cancelling against the served backend, signed in
 * through AccountTesting. One test walks the settings list row by row into the version, privacy,
 * permission and logout screens. Another opens about us and sharing. The third cancels user 100
 * with a texted code and checks that both the backend row and the stored user are gone.
 * closeScreens closes everything after each test.
 */
package com.talrolor.mine;

import static com.talrolor.login.AccountTesting.click;
import static com.talrolor.login.AccountTesting.code;
import static com.talrolor.login.AccountTesting.next;
import static com.talrolor.login.AccountTesting.route;
import static com.talrolor.login.AccountTesting.row;
import static com.talrolor.login.AccountTesting.signIn;
import static com.talrolor.login.AccountTesting.start;
import static com.talrolor.login.AccountTesting.texts;
import static com.talrolor.login.AccountTesting.title;
import static com.talrolor.login.AccountTesting.toast;
import static com.talrolor.login.AccountTesting.type;
import static com.talrolor.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.utils.VersionCodeUtils;
import com.talrolor.login.AccountTesting;
import com.talrolor.mine.ui.logout.LogOutActivity;
import com.talrolor.mine.ui.personinfo.PersonalInformationActivity;
import com.talrolor.mine.ui.privacy.PrivacyActivity;
import com.talrolor.mine.ui.sendcode.LogOutSendCodeActivity;
import com.talrolor.mine.ui.sendcode.LogOutSuccessActivity;
import com.talrolor.mine.ui.set.SettingActivity;
import com.talrolor.mine.ui.set.about.AboutUsActivity;
import com.talrolor.mine.ui.set.permission.SettingPermissionActivity;
import com.talrolor.mine.ui.set.share.ShareActivity;
import com.talrolor.mine.ui.set.version.AppVersionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.BackendTestRunner;

/**
 * The settings the me tab opens: version, permissions and notifications, text size, logging out,
 * about us and sharing the app; cancelling the account from the personal information.
 */
@RunWith(BackendTestRunner.class)
public class SettingsTest {

    @After
    public void closeScreens() {
        // Closes the screens the test opened before the next test starts.
        AccountTesting.closeAll();
    }

    @Test
    public void settingsOpenTheirScreensAndLogOut() throws Exception {
        signIn("100");
        SettingActivity settings = route("/myself/setting/SettingActivity", SettingActivity.class);
        // The rows are filled in after the screen starts, so the test waits for all seven; the
        // last one is the text size.
        waitFor(() -> ((RecyclerView) settings.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 7);
        assertEquals("[字体大小, 标准字体]", texts(row(settings, R.id.recyclerView, 6)).toString());
        // The first five rows fix the indexes tapped below: 4 is the version, 3 the privacy policy
        // and 1 the permissions.
        assertEquals("[个人信息, 系统权限管理, 应用权限说明, 隐私政策, 版本信息]", texts(settings.findViewById(R.id.recyclerView)).subList(0, 5).toString());

        row(settings, R.id.recyclerView, 4).performClick();
        AppVersionActivity version = next(settings, AppVersionActivity.class);
        // The version label is the prefix followed by the name VersionCodeUtils reports for the
        // installed app.
        assertEquals("版本号：" + VersionCodeUtils.getVerName(version), ((TextView) version.findViewById(R.id.version_code)).getText().toString());

        row(settings, R.id.recyclerView, 3).performClick();
        PrivacyActivity policies = next(settings, PrivacyActivity.class);
        RecyclerView policyList = policies.findViewById(R.id.recyclerView);
        waitFor(() -> policyList.getAdapter() != null && policyList.getAdapter().getItemCount() == 2);
        row(policyList, 1).performClick();
        // The second policy opens a web screen whose url is built on the served backend's address.
        assertEquals(Backend.shared().url() + "/h5/policy/privacy", shadowOf(policies).getNextStartedActivity().getStringExtra("url"));

        // Notifications are turned off for the app first, so the permission screen offers the way
        // to the system settings.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        row(settings, R.id.recyclerView, 1).performClick();
        SettingPermissionActivity permissions = next(settings, SettingPermissionActivity.class);
        assertEquals("[通知, 去设置]", texts(row(permissions, R.id.recyclerView, 0)).toString());
        row(permissions, R.id.recyclerView, 0).performClick();
        Intent system = shadowOf(permissions).getNextStartedActivity();
        // Tapping the notification row opens the system's notification settings for the app.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());

        click(settings, R.id.logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure).performClick();
        // Confirming the logout dialog finishes the settings screen and clears the stored user.
        assertTrue(settings.isFinishing());
        assertNull(AppConfig.INSTANCE.getUserInfoEntity());
    }

    @Test
    public void aboutUsAndSharingShowTheVersion() throws Exception {
        signIn("101");
        AboutUsActivity about = start(AboutUsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
        assertEquals("关于我们", title(about));
        // About us shows the same version name as VersionCodeUtils.
        assertEquals(VersionCodeUtils.getVerName(about), ((TextView) about.findViewById(R.id.version)).getText().toString());
        click(about, R.id.version_layout);
        next(about, AppVersionActivity.class);

        ShareActivity share = start(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class));
        assertTrue(((TextView) share.findViewById(R.id.version)).getText().toString().startsWith("版本号："));
        // The share screen draws a QR code bitmap into its image.
        assertNotNull(((BitmapDrawable) ((ImageView) share.findViewById(R.id.qr_code)).getDrawable()).getBitmap());
        share.findViewById(com.talrolor.library.R.id.ll_search).performClick();
        // WeChat is not installed under the test, so sharing shows a toast instead of starting it.
        assertEquals("您还没有安装微信", toast());
    }

    @Test
    public void cancelsTheAccountWithTheTextedCode() throws Exception {
        signIn("100");
        PersonalInformationActivity info = start(PersonalInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInformationActivity.class));
        row(info, R.id.recyclerViewSafe, 3).performClick();
        // Row 3 of the safety list starts the cancel screen through the application, so it is
        // taken from the application's record.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        LogOutActivity intro = start(LogOutActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The description loads asynchronously, so the test waits for it before checking the body
        // text.
        waitFor(() -> "注销后账号将无法找回".equals(((TextView) intro.findViewById(R.id.tvDesc)).getText().toString()));
        assertEquals("账号内的订单、积分、优惠券与卡包将全部清除", ((TextView) intro.findViewById(R.id.tvBodyDesc)).getText().toString());

        click(intro, R.id.tvOut);
        LogOutSendCodeActivity send = next(intro, LogOutSendCodeActivity.class);
        assertEquals("请通过短信验证您绑定的手机13800000100", ((TextView) send.findViewById(R.id.tvTitle)).getText().toString());
        // The confirm button stays disabled until a code has been entered.
        assertTrue(!send.findViewById(R.id.tvButton).isEnabled());
        click(send, R.id.logout_tv_sendMsg);
        waitFor(() -> "验证码已发送".equals(toast()));
        type(send, R.id.logout_et_code, "wrong");
        click(send, R.id.tvButton);
        waitFor(() -> "验证码错误".equals(toast()));
        // A wrong code leaves user 100 in the backend.
        assertNotNull(Backend.shared().store().get("users", "100"));

        // The cancel code is texted under the "delete" purpose to the bound phone.
        type(send, R.id.logout_et_code, code("13800000100", "delete"));
        click(send, R.id.tvButton);
        waitFor(send::isFinishing);
        next(send, LogOutSuccessActivity.class);
        // Cancelling removes user 100 from the backend and clears the stored user.
        assertNull(Backend.shared().store().get("users", "100"));
        assertNull(AppConfig.INSTANCE.getUserInfoEntity());
    }
}
