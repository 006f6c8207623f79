/*
 * Helpers for the account part's Robolectric tests. They open screens by router path or intent,
 * wait on the main looper for the backend's answers, sign a stored user into the app's config, and
 * read SMS codes, toasts, rows and texts. Every screen started through start is remembered in
 * started, so closeAll can pause, stop and destroy them after a test; route and next both end in
 * start. waitFor is the single waiting loop, and its failure message reports the latest toast and
 * the requests the backend saw.
 */
package com.talrolor.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.model.UserInfoEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * What the account part's tests share: opening a route or an intent as the program does, waiting
 * for the backend's answer on the main looper, signing a stored user in, and reading the code the
 * backend texted.
 */
public final class AccountTesting {

    private AccountTesting() {
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to 20 seconds. Each round advances the main looper by 20 ms, checks the
        // condition, then sleeps 10 ms of real time so the backend's threads can answer.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting; toast " + toast() + "; asked " + Backend.shared().requests());
    }

    /** Opens a route as the program does and starts the screen it asked for. */
    public static <T extends Activity> T route(String path, Class<T> screen) throws Exception {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        // the interceptors run on ARouter's own threads before the screen starts
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // No intent, or one for another screen, fails with the path and what was opened.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(path + " opened " + next);
        }
        return start(screen, next);
    }

    /**
     * Static, so it gathers controllers across tests until closeAll clears it.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // Recorded before setup, so a screen whose setup throws is still closed later.
        started.add(controller);
        return controller.setup().get();
    }

    /** After a test: closes the screens it started (they stay subscribed to the app's events otherwise). */
    public static void closeAll() {
        for (ActivityController<?> c : started) {
            // Pause, stop and destroy run in lifecycle order; a step that throws because the
            // screen is already past it is skipped, so the remaining steps and screens still run.
            for (Runnable step : new Runnable[]{c::pause, c::stop, c::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException alreadyGone) {
                    // finished or paused by the app itself
                }
            }
        }
        // Emptied so the next test closes only its own screens.
        started.clear();
    }

    /** Waits for the screen this one starts next and starts it in turn. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        // Unlike the invite-car next, from may not be null here; only intents started by that
        // screen are taken.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(from.getClass().getSimpleName() + " started " + next);
        }
        return start(screen, next);
    }

    /** Signs in as a user of the backend's data, as a finished login leaves the app. */
    public static UserInfoEntity signIn(String id) {
        JsonObject user = Backend.shared().store().get("users", id);
        UserInfoEntity entity = new com.google.gson.Gson().fromJson(user, UserInfoEntity.class);
        // Sets the entity directly, unlike the invite-car login, which also points the network
        // config at the backend and calls updateUserInfo.
        AppConfig.INSTANCE.setUserInfoEntity(entity);
        return entity;
    }

    /** The code the backend texted to a phone for a purpose (login, register, delete ...). */
    public static String code(String phone, String purpose) {
        // Matches phone and purpose together; when several codes match, the first one find returns
        // is used.
        List<JsonObject> codes = Backend.shared().store().find("sms_codes",
                c -> phone.equals(c.get("phone").getAsString()) && purpose.equals(c.get("purpose").getAsString()));
        if (codes.isEmpty()) {
            throw new AssertionError("no " + purpose + " code for " + phone);
        }
        return codes.get(0).get("code").getAsString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A row of a list, laid out as the screen shows it. */
    public static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // Lays the list out 6000 pixels tall so lists of many rows bind; a position still outside
        // it has no holder and fails naming the position and the row count.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + rv.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    public static View row(Activity a, int listId, int position) {
        return row(a.findViewById(listId), position);
    }

    /** The texts a view shows, in order (the visible ones). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible is skipped together with everything under it. Empty texts are
        // left out, and children are visited in child order, so the texts come in tree order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The title the screen shows in its tool bar. */
    public static String title(Activity a) {
        return ((TextView) a.findViewById(com.talrolor.library.R.id.toolbar_title)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        }
        // Waits past the app's tap guard first, so clicks in quick succession are not dropped.
        com.talrolor.paytype.Screens.tapGuard();
        v.performClick();
    }
}
