/*
 * Drives the login module's screens end to end under a runner that serves a backend, acting only
 * through taps and typed text and then checking toasts, screen results, the stored AppConfig user,
 * AppNetConfig.TOKEN and the backend's store. Every test starts from openLogin, which clears the
 * stored user and ticks the agreement box. sendCode reads the texted code back from the backend
 * instead of guessing it, and weChatAnswer builds the intent the WeChat SDK hands WXEntryActivity.
 * pick taps a country in the picker and returns its answer. closeScreens runs after each test.
 */
package com.talrolor.login;

import static com.talrolor.login.AccountTesting.click;
import static com.talrolor.login.AccountTesting.code;
import static com.talrolor.login.AccountTesting.next;
import static com.talrolor.login.AccountTesting.route;
import static com.talrolor.login.AccountTesting.start;
import static com.talrolor.login.AccountTesting.toast;
import static com.talrolor.login.AccountTesting.type;
import static com.talrolor.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cylato.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.login.ui.english.EnglishRegisterActivity;
import com.talrolor.login.ui.login.LoginMainActivity;
import com.talrolor.login.ui.phone.LoginByPhoneActivity;
import com.talrolor.login.ui.register.RegisterActivity;
import com.talrolor.login.ui.success.RegisterSuccessActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.BackendTestRunner;

/**
 * Signing in by phone and SMS code and through WeChat, and registering (Chinese and English forms,
 * WeChat binding), from the login route the program opens.
 */
@RunWith(BackendTestRunner.class)
public class LoginTest {

    @After
    public void closeScreens() {
        // Closes the screens the test opened before the next test starts.
        AccountTesting.closeAll();
    }

    private LoginMainActivity openLogin() throws Exception {
        // Clearing the stored user means each test begins signed out, which the null check after a
        // wrong code depends on.
        AppConfig.INSTANCE.setUserInfoEntity(null);
        LoginMainActivity main = route("/login/LoginMainActivity/", LoginMainActivity.class);
        // The agreement box is ticked once here, so every caller starts with it set.
        click(main, R.id.ivAgree);
        return main;
    }

    /** Sends a code as the screen does (status check, captcha, request) and returns it from the backend. */
    private String sendCode(Activity screen, String phone, String purpose) throws Exception {
        type(screen, R.id.login_et_phone, phone);
        click(screen, R.id.login_tv_sendMsg);
        // The screen checks the phone's status and the captcha before requesting, so the code
        // reaches the store only later. The test waits until a row for this phone exists, because
        // reading straight after the click could find nothing.
        waitFor(() -> !Backend.shared().store().find("sms_codes", c -> phone.equals(c.get("phone").getAsString())).isEmpty());
        // Codes are looked up by purpose; the tests use "login", "register", "wechat_bind",
        // "old_phone", "new_phone" and "delete".
        return code(phone, purpose);
    }

    @Test
    public void logsInByPhoneAndCode() throws Exception {
        LoginMainActivity main = openLogin();
        click(main, R.id.login_rl_phone);
        LoginByPhoneActivity phone = next(main, LoginByPhoneActivity.class);

        click(phone, R.id.login_tv_sendMsg);
        // This is asserted without waiting, so an empty phone field is rejected on the screen with
        // no request made.
        assertEquals("请输入手机号", toast());

        String code = sendCode(phone, "13800000100", "login");
        type(phone, R.id.login_et_code, "wrong");
        click(phone, R.id.login_tv_login);
        // Checking the code is a round trip to the backend, so the test waits for the toast; the
        // stored user must still be null afterwards.
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(AppConfig.INSTANCE.getUserInfoEntity());

        type(phone, R.id.login_et_code, code);
        click(phone, R.id.login_tv_login);
        // A right code finishes the phone screen with LOGIN_SUCCESS_REQUEST as its result, and the
        // stored nickname and token come from the backend's user for this phone.
        waitFor(phone::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals(LoginConstant.LOGIN_SUCCESS_REQUEST, shadowOf(phone).getResultCode());
        assertEquals("湖边住客", AppConfig.INSTANCE.getUserInfoEntity().getNick_name());
        assertEquals("token-100", AppNetConfig.TOKEN);

        // The test hands the login screen's request intent back to it with LOGIN_SUCCESS_REQUEST
        // as the result code, as the phone screen's answer would arrive. The login screen must
        // then finish.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, LoginConstant.LOGIN_SUCCESS_REQUEST, null);
        assertTrue(main.isFinishing());
    }

    /** A WeChat user the backend does not know signs in from the login screen: the register screen it opens. */
    private RegisterActivity registerANewWeChatUser() throws Exception {
        LoginMainActivity main = openLogin();
        // The backend does not know the user behind "wx-code-102", so the app opens registration
        // rather than signing in.
        start(WXEntryActivity.class, weChatAnswer("wx-code-102"));
        // The WeChat lookup is asynchronous, so the test waits until the login screen has started
        // something before taking it as RegisterActivity.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, RegisterActivity.class);
    }

    /** The intent WeChat hands the app's WXEntryActivity after the user allowed the sign-in. */
    private static Intent weChatAnswer(String code) {
        Application app = RuntimeEnvironment.getApplication();
        // errCode 0 marks the sign-in as allowed, and the code is what the app then exchanges with
        // the backend.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "none";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key and value are placed in the bundle and in args so the message is sent in
        // the form the SDK's entry reads.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = bundle;
        // Under Robolectric, send only records the activity start. The recorded intent is returned
        // for start to launch WXEntryActivity with.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void logsInThroughWeChat() throws Exception {
        LoginMainActivity main = openLogin();
        WXEntryActivity entry = start(WXEntryActivity.class, weChatAnswer("wx-code-101"));
        // The entry screen finishes at once. The login screen finishes only after the backend has
        // answered for "wx-code-101".
        assertTrue(entry.isFinishing());
        waitFor(main::isFinishing);
        assertEquals("西山游客", AppConfig.INSTANCE.getUserInfoEntity().getNick_name());
        assertEquals("token-101", AppNetConfig.TOKEN);
    }

    @Test
    public void bindsANewWeChatUserToAPhone() throws Exception {
        RegisterActivity register = registerANewWeChatUser();
        // The nickname field is already filled from the WeChat profile before the user types
        // anything.
        assertEquals("湖畔新客", ((TextView) register.findViewById(R.id.login_et_nick)).getText().toString());

        // A bind code uses the "wechat_bind" purpose, not "register".
        String code = sendCode(register, "13800000102", "wechat_bind");
        type(register, R.id.login_et_code, code);
        click(register, R.id.login_tv_next);
        waitFor(register::isFinishing);
        next(register, RegisterSuccessActivity.class);
        // After binding, the backend user with unionid-102 carries the phone, and the same phone
        // is stored locally.
        List<JsonObject> users = Backend.shared().store().where("users", "unionid", "unionid-102");
        assertEquals("13800000102", users.get(0).get("phone").getAsString());
        assertEquals("13800000102", AppConfig.INSTANCE.getUserInfoEntity().getPhone());
    }

    @Test
    public void registersWithTheChineseForm() throws Exception {
        LoginMainActivity main = openLogin();
        click(main, R.id.login_rl_phone);
        LoginByPhoneActivity phone = next(main, LoginByPhoneActivity.class);
        click(phone, R.id.login_tv_register);
        RegisterActivity register = next(phone, RegisterActivity.class);

        type(register, R.id.login_et_phone, "13800000100");
        // 13800000100 is the phone that signs in as user 100 above, so the backend refuses to send
        // it a register code.
        click(register, R.id.login_tv_sendMsg);
        waitFor(() -> "该手机号已注册".equals(toast()));

        String code = sendCode(register, "13900000001", "register");
        type(register, R.id.login_et_code, code);
        click(register, R.id.login_tv_next);
        // Asserted without waiting: after the code is typed, a missing nickname is rejected on the
        // screen before any request is sent.
        assertEquals("请输入昵称", toast());
        type(register, R.id.login_et_nick, "新朋友");
        click(register, R.id.login_tv_next);
        waitFor(register::isFinishing);
        RegisterSuccessActivity success = next(register, RegisterSuccessActivity.class);
        assertEquals("注册成功", AccountTesting.title(success));
        assertEquals("新朋友", Backend.shared().store().where("users", "phone", "13900000001").get(0).get("nick_name").getAsString());
        assertEquals("13900000001", AppConfig.INSTANCE.getUserInfoEntity().getPhone());
    }

    @Test
    public void registersWithTheEnglishFormAndACountry() throws Exception {
        LoginMainActivity main = openLogin();
        click(main, R.id.login_rl_phone);
        LoginByPhoneActivity phone = next(main, LoginByPhoneActivity.class);
        click(phone, R.id.login_tv_register);
        RegisterActivity register = next(phone, RegisterActivity.class);
        // tvEnglish switches from the Chinese form to EnglishRegisterActivity.
        click(register, R.id.tvEnglish);
        EnglishRegisterActivity english = next(register, EnglishRegisterActivity.class);

        click(english, R.id.login_tv_sendMsg);
        // The English form will not send a code until a country is chosen.
        assertEquals("Please select  your \n country code", toast());
        click(english, R.id.tvCountry);
        Activity picker = next(english, com.talrolor.credentials.ui.country.CountryActivity.class);
        ExpandableListView list = picker.findViewById(com.talrolor.credentials.R.id.expandedList);
        // pick expands group 1, so the test waits until the adapter has been loaded with more than
        // one group.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 1);
        Intent chosen = pick(picker, list, 1, "日本");
        // The picker's answer is fed back to the English screen as its result for the intent it
        // started.
        shadowOf(english).receiveResult(shadowOf(english).getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen);
        // The country field shows the name and its dialling code, separated by two spaces.
        assertEquals("日本  81", ((TextView) english.findViewById(R.id.tvCountry)).getText().toString());

        String code = sendCode(english, "09012345678", "register");
        type(english, R.id.login_et_code, code);
        type(english, R.id.login_et_nick, "Maple");
        click(english, R.id.login_tv_login);
        waitFor(english::isFinishing);
        RegisterSuccessActivity success = next(english, RegisterSuccessActivity.class);
        assertEquals("Registered successfully", AccountTesting.title(success));
        JsonObject user = Backend.shared().store().where("users", "phone", "09012345678").get(0);
        // The country's name and dialling code are saved on the new user with its phone.
        assertEquals("日本", user.get("countryName").getAsString());
        assertEquals("81", user.get("countryPhoneCode").getAsString());
    }

    @Test
    public void bindsANewWeChatUserWithTheEnglishFormUnderTheEditedNickname() throws Exception {
        RegisterActivity register = registerANewWeChatUser();
        click(register, R.id.tvEnglish);
        EnglishRegisterActivity english = next(register, EnglishRegisterActivity.class);
        // The nickname from WeChat carries over from the Chinese form to the English one.
        assertEquals("湖畔新客", ((TextView) english.findViewById(R.id.login_et_nick)).getText().toString());

        click(english, R.id.tvCountry);
        Activity picker = next(english, com.talrolor.credentials.ui.country.CountryActivity.class);
        ExpandableListView list = picker.findViewById(com.talrolor.credentials.R.id.expandedList);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 1);
        shadowOf(english).receiveResult(shadowOf(english).getNextStartedActivityForResult().intent, Activity.RESULT_OK, pick(picker, list, 1, "日本"));
        String code = sendCode(english, "09012345670", "wechat_bind");
        type(english, R.id.login_et_code, code);
        type(english, R.id.login_et_nick, "Maple");
        click(english, R.id.login_tv_login);
        waitFor(english::isFinishing);
        JsonObject user = Backend.shared().store().where("users", "unionid", "unionid-102").get(0);
        // The name typed over the prefilled one is what the backend saves for the WeChat user.
        assertEquals("Maple", user.get("nick_name").getAsString());
    }

    /** Taps a country of the picker as the user does and returns what the picker answers. */
    private static Intent pick(Activity picker, ExpandableListView list, int group, String country) throws Exception {
        // Expanding the group creates rows for its countries only once the list is laid out again.
        list.expandGroup(group);
        // Two rounds of idling the main looper and laying the list out at 1080 by 4000 pixels let
        // the expanded rows exist as child views to search.
        for (int i = 0; i < 2; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AccountTesting.texts(list.getChildAt(i)).contains(country)) {
                // Child indexes count from the first visible row, so the adapter position is
                // firstVisible plus i; with 2 rows scrolled off and the match at child 5, it is
                // position 7.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
            }
        }
        // The picker finishes once a country is tapped, and its result intent is what callers pass
        // on to the form.
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }
}
