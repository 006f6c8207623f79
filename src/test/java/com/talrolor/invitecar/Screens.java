package com.talrolor.invitecar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.model.UserInfoEntity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** What the homestay-car part's tests share: signing in, opening screens, waiting for answers, what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Signs the backend's user of that id in, as the login screen would. */
    public static void login(String userId) {
        AppNetConfig.applyBackend();
        AppConfig.INSTANCE.updateUserInfo(new Gson().fromJson(Backend.shared().store().get("users", userId), UserInfoEntity.class));
    }

    /** Runs the main looper until the condition holds (answers come on I/O threads). */
    public static void until(String what, BooleanSupplier condition) {
        com.talrolor.paytype.Screens.until(what, condition);
    }

    /** Waits past the app's guard that drops a second route within half a second. */
    public static void settle() {
        com.talrolor.paytype.Screens.tapGuard();
    }

    /** Takes the network down until closed: the app's requests then find no server. */
    public static AutoCloseable offline() {
        String base = AppNetConfig.BASE_URL, ticket = AppNetConfig.TICKET_URL;
        AppNetConfig.BASE_URL = AppNetConfig.TICKET_URL = "http://127.0.0.1:1/";
        return () -> {
            AppNetConfig.BASE_URL = base;
            AppNetConfig.TICKET_URL = ticket;
        };
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras));
    }

    /** Opens a route as the program does and starts the screen it opened. */
    public static <T extends Activity> T route(String path, Class<T> screen, Bundle extras) {
        settle();
        ARouter.getInstance().build(path).with(extras).navigation(RuntimeEnvironment.getApplication());
        until(path + " opening", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(null, screen);
    }

    /** The screen started last (by that one, or by the application when null), started in turn. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        until("a screen started", () -> (from == null ? shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
                : shadowOf(from).peekNextStartedActivity()) != null);
        Intent next = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        if (!screen.getName().equals(next.getComponent().getClassName())) {
            fail((from == null ? "app" : from.getClass().getSimpleName()) + " started " + next + ", not " + screen.getSimpleName());
        }
        return start(screen, next);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) fail("no view " + a.getResources().getResourceEntryName(id));
        settle();
        v.performClick();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Waits until the screen shows that text. */
    public static void shows(Activity activity, String text) {
        com.talrolor.paytype.Screens.shows(activity, text);
    }

    /** The texts the screen shows, one per line, after a layout pass. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String texts(View root) {
        return com.talrolor.paytype.Screens.texts(root);
    }


    /** Row i of a list after a layout pass. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
