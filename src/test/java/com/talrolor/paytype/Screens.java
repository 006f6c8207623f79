/*
 * Helpers the pay tests share to drive real screens under Robolectric. They sign a backend user
 * in, pump the main looper until a condition holds, read a screen's visible text after a forced
 * layout, find and click views by their text, and start whatever activity the app asked for next.
 * Every read goes through texts, which measures and lays out the whole window at 1080x1920 before
 * walking it. Clicks first wait out the app's tap guard and then idle the looper. next checks the
 * started intent's class before building that activity, so tests follow screens in the order the
 * app starts them.
 */
package com.talrolor.paytype;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.PreventQuickClicksUtils;
import com.talrolor.paytype.dialog.PayStatusActivity;
import com.talrolor.paytype.ui.paying.PayLoadingActivity;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;
import com.talrolor.pingpp.PingppActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** What the jobs' tests share: the signed-in user, waiting for the backend's answers, what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Signs the backend's user of that id in, as the login screen would. */
    public static void login(String userId) {
        // Only the five listed fields are copied, and only those the stored user has, so
        // UserInfoEntity receives nothing else from the record.
        JsonObject record = Backend.shared().store().get("users", userId), signedIn = new JsonObject();
        for (String field : new String[]{"id", "authentication_token", "phone", "name", "nick_name"}) {
            if (record.has(field)) signedIn.add(field, record.get(field));
        }
        UserInfoEntity user = new Gson().fromJson(signedIn, UserInfoEntity.class);
        // AppConfig.INSTANCE keeps this user until it is replaced, so later screens see the same
        // sign-in.
        AppConfig.INSTANCE.updateUserInfo(user);
    }

    /** Runs the main looper until the condition holds (the app's requests answer on I/O threads). */
    public static void until(String what, BooleanSupplier condition) {
        // A wall-clock deadline of ten seconds. Each round idles the looper for 50 ms of simulated
        // time, then sleeps 20 ms of real time so I/O threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and polling continues until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // Reached only when ten seconds passed without the condition holding. The message names
        // what was awaited.
        fail("timed out waiting for " + what);
    }

    /** Waits until the screen shows that text. */
    public static void shows(Activity activity, String text) {
        try {
            until(activity.getClass().getSimpleName() + " showing \"" + text + "\"", () -> texts(activity).contains(text));
        } catch (AssertionError e) {
            // Appends the screen's current text to the timeout message, so a failure shows what
            // appeared instead.
            throw new AssertionError(e.getMessage() + "; it shows:\n" + texts(activity));
        }
    }

    /** The texts the screen shows, one per line, after a layout pass. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a window (a dialog's too) shows. */
    public static String texts(View root) {
        // EXACTLY specs force a full measure and layout at phone size, so sizes and positions are
        // current before the tree is read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    /** Whether the view is shown and lies within its window (laid out at a phone's 1080x1920). */
    public static boolean onScreen(View v) {
        View root = v.getRootView();
        texts(root);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // On screen means shown, nonzero height, and bottom edge within the root. For example, top
        // 1800 and height 200 gives 2000, which exceeds 1920, so the result is false.
        return v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= root.getHeight();
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not visible skips its whole subtree, so texts inside hidden containers
        // are never listed.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so each line is a nonempty text in depth-first order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The shown view (a list row's too) whose text is that, or null. */
    public static TextView withText(View root, String text) {
        // Lays out first, so the visibility checks in find see the current state.
        texts(root);
        return find(root, text);
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // The whole text must match. A view showing a longer text that contains it is not found.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks the item, or the nearest clickable parent, showing that text. */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    public static void click(View root, String text) {
        View v = withText(root, text);
        if (v == null) fail("no \"" + text + "\" shown in:\n" + texts(root));
        while (!v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        tapGuard();
        v.performClick();
        // Runs the work the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the app's tap guard (PreventQuickClicksUtils: a route or tap within half a second of the last one it let
     * through is dropped, on the real clock) lets the next tap through; at once when it already would.
     */
    public static void tapGuard() {
        try {
            Field last = PreventQuickClicksUtils.class.getDeclaredField("lastClickTime");
            Field interval = PreventQuickClicksUtils.class.getDeclaredField("INTERVAL");
            last.setAccessible(true);
            interval.setAccessible(true);
            // Reads the guard's private static fields by reflection. wait is the time left in the
            // window after the last allowed tap: last tap at 1000, interval 500 and now 1200 gives
            // 300.
            long wait = last.getLong(null) + interval.getLong(null) - System.currentTimeMillis();
            // The extra millisecond puts the next tap just past the window rather than on its
            // edge.
            if (wait > 0) Thread.sleep(wait + 1);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Pays on the pay list with that pay type as the user does, Ping++ answering as set; the status screen the app then shows. */
    public static PayStatusActivity payWith(PayTypeListActivity list, String payType) {
        shows(list, payType);
        click(list, payType);
        PayLoadingActivity loading = next(list, PayLoadingActivity.class);
        PingppActivity pingpp = next(loading, PingppActivity.class);
        // The Ping++ screen finishes once it has an answer. Its result code and intent are then
        // handed to the loading screen by hand, since Robolectric does not deliver results between
        // separately built activities.
        until("Ping++ answering", pingpp::isFinishing);
        shadowOf(loading).receiveResult(new Intent(loading, PingppActivity.class), shadowOf(pingpp).getResultCode(), shadowOf(pingpp).getResultIntent());
        return next(loading, PayStatusActivity.class);
    }

    /** Clicks the toolbar's navigation (back/close) button. */
    public static void clickClose(Activity activity) {
        Toolbar bar = first(activity.getWindow().getDecorView(), Toolbar.class);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Clicks every ImageButton directly under the toolbar; the navigation button is one of
            // them.
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of that class in the tree, or null. */
    public static <V extends View> V first(View v, Class<V> type) {
        // Searches depth-first, parent before children, so the outermost match wins.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger dragging the list by that much (up: past its end, down: past its top) and letting go. */
    public static void pull(View refresh, float by) {
        // Starts at the view's centre and moves in four even steps of by/4, 10 ms apart, releasing
        // at centre plus by at 50 ms. With by = -400, the finger rises 100 pixels per step.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + by * i / 4, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + by, 0));
    }

    /** Waits for the screen the app (or that activity) asks for next and starts it, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        until((from == null ? "the app" : from.getClass().getSimpleName()) + " starting " + expected.getSimpleName(),
                () -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        // Any other screen fails the test, naming both classes.
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + " instead of " + expected.getName());
        }
        // Builds the expected class from the app's own intent and runs it through setup, so it
        // sees the extras the app passed.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
