/*
 * Drives the app's screens under Robolectric the way a user would: a user record from the backend
 * store becomes the signed-in user, a route is navigated through ARouter and the intent it starts
 * is turned into a live activity, and screens are read, filled and tapped by the text they show.
 * Every wait goes through until, which alternates running the main looper in 50 ms steps with
 * short real sleeps, because the app's requests answer on other threads and post back. Reading,
 * finding and tapping all begin with a layout pass at a fixed 1080×1920 size, so views that lists
 * create at layout exist. The static lastClick is shared by every click call in the run.
 */
package com.talrolor.card;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.model.UserInfoEntity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** What the card-lock jobs' tests do as the user does: sign in, open a route, wait, read and tap a screen. */
public final class Steps {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Steps() {
    }

    /** Signs the backend's user of that id in, as the login screen would. */
    public static void login(String userId) {
        // The user's JSON is read from the store's "users" collection and parsed with Gson into a
        // UserInfoEntity, which replaces the app's current user; fields the JSON lacks keep Gson's
        // defaults.
        AppConfig.INSTANCE.updateUserInfo(new Gson().fromJson(Backend.shared().store().get("users", userId), UserInfoEntity.class));
    }

    /** Opens a route as the app does and starts the screen ARouter asked for. */
    public static <T extends Activity> T open(String path, Bundle extras) {
        // Navigation uses the application as its context, so the screen it starts is recorded on
        // the application's shadow; that is why the wait below reads the application's queue
        // rather than an activity's.
        ARouter.getInstance().build(path).with(extras).navigation(RuntimeEnvironment.getApplication());
        // the interceptors run on ARouter's pool, the screen starts from the main looper
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the one-element array keeps
        // what the lambda took; asking again after the loop would return the next intent or null.
        until("a screen for " + path, () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /**
     * The cast is unchecked: if the caller's T is not the started class, the ClassCastException
     * comes at the call site, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // An intent without a component (an implicit one) fails here with a
            // NullPointerException, which is why next skips those before calling this.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume and makes it visible, so
            // its first requests are already sent when this returns.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A component class the test cannot load fails the test rather than being skipped.
            throw new AssertionError(e);
        }
    }

    /** Waits for the next screen the activity opens and starts it, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Intents are taken from this activity's own shadow, so screens another activity starts
        // are not seen here.
        Intent[] started = new Intent[1];
        // system screens (a permission request, the settings) are passed over
        until(from.getClass().getSimpleName() + " opening " + expected.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        Intent intent = started[0];
        // The class name must match exactly; a subclass of the expected screen fails.
        assertTrue("opened " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return start(intent);
    }

    /** Hands the result the finished screen set back to the screen that asked for it. */
    public static void returnResult(Activity from, Activity to) {
        // The pending for-result request is taken from the asking screen first, so a missing
        // request fails at once instead of after the 15 s wait.
        ShadowActivity.IntentForResult asked = shadowOf(to).getNextStartedActivityForResult();
        assertNotNull("no screen was asked for a result", asked);
        until(from.getClass().getSimpleName() + " finishing", from::isFinishing);
        // The request intent is passed back so the result matches the request the screen made; the
        // code and data are whatever the finished screen set.
        shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Runs what the asking screen posts while handling the result.
        idle();
    }

    public static void idle() {
        // Runs what is queued on the main looper now, so work a click or result posts is done
        // before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on I/O threads). */
    public static void until(String what, BooleanSupplier condition) {
        // The deadline is 15 s of real time; the condition is checked first, so one that already
        // holds returns without idling.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Each round moves the looper's clock on by 50 ms and sleeps 20 ms of real time for
            // the app's I/O threads; for example, an answer that arrives after about 300 ms of
            // real time is seen within roughly fifteen rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the screen shows that text. */
    public static void shows(Activity screen, String text) {
        // The check is a substring match on all texts joined by newlines, so waiting for "100"
        // also passes when "1000" shows.
        until("\"" + text + "\" on " + screen.getClass().getSimpleName(), () -> texts(screen).contains(text));
    }

    public static void toasted(String text) {
        // Only the latest toast is compared: a matching toast followed by another one never
        // passes.
        until("the toast \"" + text + "\"", () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    public static String texts(Activity screen) {
        // The decor view covers the whole window, title bar included.
        return texts(screen.getWindow().getDecorView());
    }

    /** The texts shown, one per line, after a layout pass. */
    public static String texts(View root) {
        // Measuring exactly at 1080×1920 and laying out makes lists create their rows before the
        // texts are read; rows below that height in a list may not exist.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, even children that are themselves
        // VISIBLE.
        if (v.getVisibility() != View.VISIBLE) return;
        // Texts come depth-first in child order; an EditText counts as a TextView, so typed text
        // is included and hints are not.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Taps what shows the text (or the row or holder around it that takes the tap). */
    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Taps in a window (a dialog's, a popup's). */
    public static void tap(View root, String text) {
        // Called only for its layout pass, so the search below sees rows created at layout; the
        // text it returns is dropped.
        texts(root);
        View v = find(root, text);
        // On failure the message lists everything the window shows.
        assertNotNull("nothing shows " + text + " in " + texts(root), v);
        // the view or the first holder that listens to taps; a list row
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof RecyclerView) && v.getParent() instanceof View) v = (View) v.getParent();
        com.talrolor.paytype.Screens.tapGuard();
        v.performClick();
        // Runs what the click posts to the main looper before the test goes on.
        idle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // The match is exact and goes by characters, so styled text matches plain text; the first
        // visible match in depth-first order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types into the field showing that hint (a form row of a list). */
    public static void fill(Activity screen, String hint, String text) {
        // Text is set directly, without key events.
        field(screen, hint).setText(text);
    }

    /** The field showing that hint. */
    public static EditText field(Activity screen, String hint) {
        // Called for its layout pass only, so fields in list rows exist when searched.
        texts(screen);
        EditText field = field(screen.getWindow().getDecorView(), hint);
        assertNotNull("no field asks for " + hint, field);
        return field;
    }

    private static EditText field(View v, String hint) {
        // Unlike find, visibility is not checked here, so a hidden field with that hint can be
        // returned; a field with no hint becomes the text "null" through String.valueOf.
        if (v instanceof EditText && hint.contentEquals(String.valueOf(((EditText) v).getHint()))) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = field(((ViewGroup) v).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The view of that id must exist and be an EditText, or this throws.
     */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Starts at zero, so the first click waits for nothing.
     */
    private static long lastClick;

    /** Taps the view at least a second after the last tap (the app ignores a second tap within a second). */
    public static void click(Activity screen, int id) {
        try {
            // The wait lasts until 1100 ms after the last click, a margin over the app's one
            // second; a click 300 ms after the previous one sleeps 800 ms, and Math.max keeps a
            // past deadline at zero.
            Thread.sleep(Math.max(0, lastClick + 1100 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        com.talrolor.paytype.Screens.tapGuard();
        // Recorded before the click runs, so time spent in the click does not count toward the
        // next gap.
        lastClick = System.currentTimeMillis();
        screen.findViewById(id).performClick();
        idle();
    }
}
