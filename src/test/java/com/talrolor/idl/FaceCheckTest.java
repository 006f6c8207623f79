/*
 * Drives the real-name screens from start to finish under Robolectric against the in-process
 * backend, then checks what the backend stored. Each test starts a screen by route or intent and
 * follows every started intent with next, up to a success screen. The @Before step signs user 100
 * in, installs the face licence and grants the camera, storage and audio permissions, so every
 * test starts signed in with those permissions held. Face answers are queued before the click that
 * triggers them: setNextVerifyResult for the face module and phone-change flows, and
 * FaceLivenessActivity.setNextOutcome for the earlier flow, whose police-check JSON comes from
 * policeCheck.
 */
package com.talrolor.idl;

import static com.talrolor.identity.Screens.click;
import static com.talrolor.identity.Screens.idle;
import static com.talrolor.identity.Screens.login;
import static com.talrolor.identity.Screens.next;
import static com.talrolor.identity.Screens.route;
import static com.talrolor.identity.Screens.shows;
import static com.talrolor.identity.Screens.start;
import static com.talrolor.identity.Screens.texts;
import static com.talrolor.identity.Screens.toast;
import static com.talrolor.identity.Screens.type;
import static com.talrolor.identity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.baidu.idl.face.api.manager.FaceServiceManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.google.gson.JsonObject;
import com.talrolor.idl.model.Config;
import com.talrolor.idl.ui.HomeActivity;
import com.talrolor.idl.ui.face.FaceHomeAgreementActivity;
import com.talrolor.idl.ui.face.FaceLivenessExpActivity;
import com.talrolor.idl.ui.index.IdentityIndexActivity;
import com.talrolor.idl.ui.input.IdCardInputActivity;
import com.talrolor.idl.ui.push.PushDataActivity;
import com.talrolor.idl.ui.verify.CollectVerifyActivity;
import com.talrolor.idl.ui.verify.CollectionSuccessActivity;
import com.talrolor.library.base.config.AppConfig;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.BackendTestRunner;
import face.check.VerifyFaceActivity;
import face.check.verify.LoginVerifyActivity;
import face.check.verify.success.LoginVerifySuccessActivity;
import face.input.InputActivity;

/**
 * Real-name checks against the plain stand-ins of the face SDK: the face module's flow (agreement, ID input,
 * verification, data pushed, success), the earlier flow with liveness and the police check, and the face check
 * that changing the phone number opens.
 */
@RunWith(BackendTestRunner.class)
public class FaceCheckTest {
    /**
     * The number the earlier flow enters once its name is accepted; unlike the month-13 number
     * before it, the input screen lets it through to liveness.
     */
    private static final String ID = "110101199003071233";

    @Before
    public void signIn() {
        // User 100 is the default for every test; a test that needs another user calls login again
        // after this step, as faceModuleChecksTheUser does with 101.
        login("100");
        // The licence id comes from the app's own Config, so the test installs the same id the
        // screens use.
        FaceServiceManager.installLicenseForTest(Config.licenseID);
        // Granted up front so no permission prompt stands between a click and the screen it should
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** Waits for the authentication page to be asked for, then finishes its load as the web view would. */
    private static void pageLoaded(android.app.Activity index) {
        // The index screen asks for its page only after it starts, so the URL is polled rather
        // than read once.
        WebView web = index.findViewById(R.id.webView);
        until("the authentication page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // Pins the exact authentication path on the backend's base URL.
        assertEquals(Backend.shared().url() + "/h5/identity/authentication", shadowOf(web).getLastLoadedUrl());
        // Robolectric's web view does not run the page, so the client's onPageFinished is called
        // by hand with the loaded URL to let the index screen treat its page as ready.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Every submission stored for user 100; the earlier-flow test uses it to show that a refused
     * face leaves none and an accepted one leaves exactly one.
     */
    private static List<JsonObject> submits() {
        return Backend.shared().store().where("auth_submits", "user_id", "100");
    }

    @Test
    public void faceModuleChecksTheUser() {
        login("101"); // no real-name record yet
        // The face module's screens live in the face.* packages and share simple names with the
        // com.talrolor.idl.ui ones, hence the fully qualified types.
        face.index.IdentityIndexActivity index = route("/idl/baidu/main", face.index.IdentityIndexActivity.class, null);
        pageLoaded(index);
        click(index, R.id.tv_identity);
        face.home.HomeActivity home = next(index, face.home.HomeActivity.class);
        shows(home, "阅读并同意《实名认证服务协议》");
        click(home, R.id.but_start_gather);
        // Starting without the box ticked only toasts; no screen is started.
        assertEquals("请先同意《实名认证服务协议》", toast());
        ((CheckBox) home.findViewById(R.id.is_check_box)).setChecked(true);
        idle(100);
        click(home, R.id.but_start_gather);
        InputActivity input = next(home, InputActivity.class);

        type(input, R.id.edit_name, "王山");
        type(input, R.id.edit_num, "110101199003071234");
        click(input, R.id.btn_next);
        // This number is refused with a toast before any face result is queued; the number typed
        // next is accepted.
        assertEquals("请填写正确的证件号码", toast());

        type(input, R.id.edit_num, "110101198805124611");
        // Queues result code 0 with an empty map for the verification the next click sets off; it
        // must be queued before the click so the answer is waiting.
        FaceServiceManager.setNextVerifyResult(0, Collections.<String, Object>emptyMap());
        click(input, R.id.btn_next);
        // The verification answers off the main thread, so the test waits until the input screen
        // has started its next screen before taking it.
        until("the face verified", () -> shadowOf(input).peekNextStartedActivity() != null);
        face.push.PushDataActivity push = next(input, face.push.PushDataActivity.class);
        // The push screen uploads by itself and starts the success screen once the backend has
        // answered.
        until("the data pushed", () -> shadowOf(push).peekNextStartedActivity() != null);
        face.verify.CollectionSuccessActivity done = next(push, face.verify.CollectionSuccessActivity.class);
        shows(done, "实名认证成功");

        // Exactly one submission for user 101, and the user is marked authenticated both in the
        // backend's users table and in the app's cached user info.
        assertEquals(1, Backend.shared().store().where("auth_submits", "user_id", "101").size());
        assertTrue(Backend.shared().store().get("users", "101").get("authentication").getAsBoolean());
        assertTrue(AppConfig.INSTANCE.getUserInfoEntity().isAuthentication());
        // the personal information's real-name entry now shows the identity checked
        face.authentication.AuthenticationActivity auth = route("/idl/baidu/auth", face.authentication.AuthenticationActivity.class, null);
        // The ID number shows masked, with only its first and last characters visible, and the
        // name with all but its last character masked.
        shows(auth, "1*****************1");
        assertTrue(texts(auth).contains("*山"));
    }

    /** The police check's answer the recognition service hands the liveness screen. */
    private static String policeCheck(int score) {
        // Builds the recognition JSON with only result.score varying: 42 leads to the refusal
        // dialog and 93 to the data being pushed. Its dec_image is what an accepted submission
        // stores as its image.
        return "{\"error_code\":0,\"error_msg\":\"SUCCESS\",\"log_id\":7001,\"result\":{\"score\":" + score
                + ",\"dec_image\":\"cG9ydHJhaXQ=\",\"verify_status\":0}}";
    }

    /**
     * Walks from the identity index to the ID input screen: the page must finish loading before
     * its button works, the agreement page is opened and left by its return button, and the box is
     * ticked before starting.
     */
    private IdCardInputActivity openInput() {
        IdentityIndexActivity index = start(IdentityIndexActivity.class);
        pageLoaded(index);
        click(index, R.id.tv_identity);
        HomeActivity home = next(index, HomeActivity.class);
        click(home, R.id.face_agreement);
        // The agreement screen is started only to be closed again; home stays the screen that
        // starts the input.
        next(home, FaceHomeAgreementActivity.class).findViewById(R.id.agreement_return).performClick();
        ((CheckBox) home.findViewById(R.id.is_check_box)).setChecked(true);
        click(home, R.id.but_start_gather);
        return next(home, IdCardInputActivity.class);
    }

    @Test
    public void earlierFlowWithLivenessAndPoliceCheck() {
        IdCardInputActivity input = openInput();
        // With both fields empty, the name is checked first.
        click(input, R.id.btn_next);
        assertEquals("姓名不能为空", toast());

        // a number whose birth date can't be (month 13) is refused before the face is taken
        type(input, R.id.edit_name, "林湖");
        type(input, R.id.edit_num, "110101199013071233");
        click(input, R.id.btn_next);
        assertEquals("身份证号填写不合法", toast());

        // a face that matches the police portrait too weakly is refused
        type(input, R.id.edit_name, "林湖");
        type(input, R.id.edit_num, ID);
        // Queues an OK liveness with an image and a police check scoring 42, which the verify
        // screen refuses.
        FaceLivenessActivity.setNextOutcome(FaceStatusNewEnum.OK, "ZmFjZQ==", 1, policeCheck(42));
        click(input, R.id.btn_next);
        FaceLivenessExpActivity liveness = next(input, FaceLivenessExpActivity.class);
        CollectVerifyActivity verify = next(liveness, CollectVerifyActivity.class);
        idle(1500);
        until("the refusal", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("身份核验失败，请重新尝试"));
        // After the refusal the liveness screen is finishing and nothing is submitted, yet the
        // check itself is still recorded once in auth_records.
        assertTrue(liveness.isFinishing());
        assertTrue(submits().isEmpty());
        until("the check recorded", () -> Backend.shared().store().all("auth_records").size() == 1);

        // The same input screen is clicked again; this attempt, scoring 93, passes and goes on to
        // the push screen.
        FaceLivenessActivity.setNextOutcome(FaceStatusNewEnum.OK, "ZmFjZQ==", 1, policeCheck(93));
        click(input, R.id.btn_next);
        liveness = next(input, FaceLivenessExpActivity.class);
        verify = next(liveness, CollectVerifyActivity.class);
        idle(1500);
        PushDataActivity push = next(verify, PushDataActivity.class);
        until("the data pushed", () -> shadowOf(push).peekNextStartedActivity() != null);
        CollectionSuccessActivity done = next(push, CollectionSuccessActivity.class);
        shows(done, "实名认证成功");
        assertEquals(1, submits().size());
        // The stored image is the police check's dec_image, not the liveness image handed to
        // setNextOutcome.
        assertEquals("cG9ydHJhaXQ=", submits().get(0).get("image").getAsString());
    }

    @Test
    public void changingThePhoneChecksTheFace() {
        // The extras the phone-change screen reads: a title, the policy page URL, the phone number
        // and type 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyFaceActivity.class)
                .putExtra("title", "换机政策").putExtra("url", Backend.shared().url() + "/h5/policy/phone")
                .putExtra("phone", "13800000100").putExtra("type", 2);
        VerifyFaceActivity verify = start(VerifyFaceActivity.class, intent);
        click(verify, R.id.tvNext);
        // Next without ticking the agreement only toasts.
        assertEquals("请阅读并勾选同意", toast());

        click(verify, R.id.ivAgree);
        click(verify, R.id.tvNext);
        // The confirmation dialog names the signed-in phone; the verify result is queued before
        // its sure button starts the face check.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您当前登录的手机号为"));
        FaceServiceManager.setNextVerifyResult(0, Collections.<String, Object>emptyMap());
        dialog.findViewById(com.talrolor.library.R.id.tvSure).performClick();
        until("the face verified", () -> shadowOf(verify).peekNextStartedActivity() != null);
        LoginVerifyActivity check = next(verify, LoginVerifyActivity.class);
        // The login-verify screen asks the backend before it starts its success screen.
        until("the check answered", () -> shadowOf(check).peekNextStartedActivity() != null);
        next(check, LoginVerifySuccessActivity.class);
        // At least one stored face check of kind live must exist.
        assertFalse(Backend.shared().store().find("face_checks", c -> c.has("kind") && "live".equals(c.get("kind").getAsString())).isEmpty());
    }
}
