/*
 * Helpers that drive the app from a test as a user would, all built on one loop. That loop,
 * waitUntil, idles Robolectric's main looper, checks a condition and sleeps briefly, giving the
 * background threads time to answer before the next check. The opening helpers chain ARouter
 * navigation, the intent Robolectric records as started, and building that activity through its
 * full lifecycle. The reading helpers flatten visible TextViews into one string and scroll
 * RecyclerViews to bring rows into view. The tapping helpers find a row by its text, pause past
 * the app's quick-click guard, then click and idle so the click's work runs.
 */
package com.talrolor.restaurant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.http.AppNetConfig;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the restaurant-order-comment job tests do as the user does: log in, open a route, wait for
 * the backend stand-in's answer, read what a screen shows and tap it.
 */
public final class JobSteps {
    /**
     * No instances; every helper is static.
     */
    private JobSteps() {
    }

    /** The user of data/start.json (token-100) is logged in. */
    public static void login() {
        // The token is written straight into the app's network config, so requests carry it
        // without passing through a login screen.
        AppNetConfig.TOKEN = "token-100";
    }

    /** Opens a route as the app does and starts the screen ARouter asked for. */
    public static <T extends Activity> T open(String path, Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter only records a start on the application here; startNext then builds the activity
        // from that recorded intent.
        ARouter.getInstance().build(path).with(extras).navigation(app);
        return startNext();
    }

    /** The next screen the app asked for (ARouter decides on its own thread, then starts it on the main one). */
    public static Intent nextStarted() {
        // A one-element array lets the lambda hand back the intent it pulled, since a lambda
        // cannot assign a local variable.
        Intent[] intent = new Intent[1];
        waitUntil("a screen to be started",
                () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    public static <T extends Activity> T startNext() {
        return start(nextStarted());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test as an AssertionError, so callers need no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; the Rx I/O threads answer meanwhile. */
    public static void waitUntil(String what, BooleanSupplier done) {
        // The deadline is 15 seconds; on timeout the error lists the backend requests made so far
        // and the latest toast, to show what the app was doing.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first runs any results already posted to the main thread before the condition
            // is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; the app asked " + backend.Backend.shared().requests()
                        + ", toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            try {
                // The 20 ms sleep leaves time for the I/O threads between checks instead of
                // spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForText(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        // The description is built once, before waiting, so a timeout message shows the texts from
        // when the wait began; scrollTo as the condition lets rows below the visible area count.
        waitUntil("\"" + text + "\" in " + screen.getClass().getSimpleName() + ": " + texts(root), () -> scrollTo(root, text));
    }

    public static void waitForText(View view, String text) {
        waitUntil("\"" + text + "\" in " + texts(view), () -> scrollTo(view, text));
    }

    /** The texts a screen shows, in layout order. */
    public static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    public static String texts(View view) {
        // Each non-empty visible TextView adds its text followed by " | "; a tree with no such
        // view gives an empty string.
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The page of a tab pager (its fragment's view), once the pager has made it. */
    public static View page(Activity screen, ViewPager pager, int position) {
        pager.setCurrentItem(position);
        // The tag follows the format a FragmentPagerAdapter gives its pages, so the page is found
        // through the fragment manager without the adapter; setting the current item first makes
        // the pager create it.
        String tag = "android:switcher:" + pager.getId() + ":" + position;
        // The screen must be a FragmentActivity, or this cast fails.
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        waitUntil("page " + position, () -> fragments.findFragmentByTag(tag) != null && fragments.findFragmentByTag(tag).getView() != null);
        return fragments.findFragmentByTag(tag).getView();
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden view ends the walk for its whole subtree, so texts under it are never
        // collected.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Scrolls the lists under root until a row shows the text; false if none does. */
    public static boolean scrollTo(View root, String text) {
        // The plain check comes first; only if the text is not yet visible are the lists scrolled
        // one position at a time, idling after each scroll so the newly bound rows show their
        // data.
        if (texts(root).contains(text)) {
            return true;
        }
        for (RecyclerView list : lists(root, new java.util.ArrayList<>())) {
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idle();
                if (texts(root).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static java.util.List<RecyclerView> lists(View v, java.util.List<RecyclerView> out) {
        // A visible RecyclerView is collected without walking into it, so lists nested inside its
        // rows are not scrolled on their own.
        if (v instanceof RecyclerView && v.isShown()) {
            out.add((RecyclerView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Taps the list row (of any list on the screen) that shows the text. */
    public static void tapRow(View root, String text) {
        // scrollTo's result is not checked here; a null row below reports the failure instead.
        scrollTo(root, text);
        View row = row(root, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        pauseBetweenTaps();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the whole text of a TextView, not a substring as scrollTo does, then climbs to the
     * ancestor whose parent is a RecyclerView: that ancestor is the row. A match outside any list
     * yields null for that branch, and the search goes on with the next sibling.
     */
    private static View row(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View row = v;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of that id in the list row that shows the text. */
    public static View inRow(View root, String text, int id) {
        scrollTo(root, text);
        View row = row(root, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        // findViewById searches only within the found row, so the same id in other rows is never
        // picked.
        return row.findViewById(id);
    }

    /** Taps the positive button of the confirm dialog shown last. */
    public static void confirm() {
        // a loading dialog may still be the latest one while the app asks the backend
        waitUntil("a confirm dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.talrolor.library.R.id.sure) != null);
        pauseBetweenTaps();
        // The latest dialog is read again here, so it must still be the confirm one that the wait
        // found.
        ShadowDialog.getLatestDialog().findViewById(com.talrolor.library.R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app drops a second route tap within half a second (PreventQuickClicksUtils). */
    public static void pauseBetweenTaps() {
        // Delegates to the paytype test helper's tapGuard.
        com.talrolor.paytype.Screens.tapGuard();
    }
}
