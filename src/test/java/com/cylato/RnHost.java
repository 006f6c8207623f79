/*
 * Plays the React Native side of the app in JVM tests. The constructor writes the user row into
 * the AsyncStorage table, wraps a React context whose JS modules are proxies that log every call
 * into jsEvents, builds the bridge over it and resumes it with a bare activity. The static helpers
 * then drive the screens the bridge starts: open waits for a started intent and sets its screen
 * up, keeping its controller in a list shared by all instances until closeAll destroys them. text,
 * row and texts read what a screen shows.
 */
package com.cylato;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylato.base.NativeForRNBridgeModule;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.storage.ReactDatabaseSupplier;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the React Native host's part on the JVM, where the JS runtime can't run: keeps the
 * signed-in user in AsyncStorage as the JS does, builds the bridge module over a React context
 * whose JS side records the events native code sends it, and opens the screens the bridge starts.
 */
public class RnHost {
    /** The events native code sent to the JS: "name payload". */
    public final List<String> jsEvents = new ArrayList<>();
    public final NativeForRNBridgeModule bridge;
    public final ReactApplicationContext context;
    public final Activity host;

    public RnHost(String userJson) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A null userJson leaves storage untouched, so any user row already there stays; otherwise
        // the row under key "user" is written straight into the table AsyncStorage reads.
        if (userJson != null) {
            ContentValues value = new ContentValues();
            value.put("key", "user");
            value.put("value", userJson);
            // CONFLICT_REPLACE overwrites an existing "user" row, so a second host built with
            // another user replaces the first instead of failing on the duplicate key.
            ReactDatabaseSupplier.getInstance(app).get().insertWithOnConflict("catalystLocalStorage", null, value,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
        // the JS side: every JS module call native code makes is recorded
        context = new ReactApplicationContext(app) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> module) {
                // Each getJSModule call returns a fresh proxy implementing the requested
                // interface, so any JS module native code asks for is accepted.
                return module.cast(Proxy.newProxyInstance(module.getClassLoader(), new Class[]{module}, (p, m, a) -> {
                    // Object's own methods are answered here (hashCode 0, equals by identity,
                    // anything else "JS") so that hashing, comparing or printing the proxy is not
                    // logged as an event; toString takes no arguments, which the logging line
                    // below needs.
                    if (m.getDeclaringClass() == Object.class) return m.getName().equals("hashCode") ? 0 : m.getName().equals("equals") ? p == a[0] : "JS";
                    // Only the first two arguments are kept, joined by a space: a call with
                    // "userChanged" and a map records "userChanged" followed by the map's string
                    // form; the method's own name is not recorded.
                    jsEvents.add(a[0] + " " + a[1]);
                    return null;
                }));
            }
        };
        bridge = new NativeForRNBridgeModule(context);
        // The bare activity is created, started and resumed, then handed to the context as its
        // resumed host, so bridge calls that need a current activity find one.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        context.onHostResume(host);
    }

    /** Runs the main looper until the condition holds (the I/O threads answer meanwhile), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // 500 rounds of a 20 ms sleep give the 10 s limit; the looper is idled before each check
        // so main-thread work posted by the I/O threads runs first, and a condition already true
        // returns without sleeping.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes an unchecked exception so callers need not handle it.
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Opens the screen the program started (waiting for it to be started), as Android would. */
    public static <T extends Activity> T open(Class<T> type) {
        return open(type, false);
    }

    /**
     * As open; parcelled: its extras go through a Parcel on the way, as Android hands them to a
     * screen, so it gets copies of the objects, not the caller's own.
     */
    public static <T extends Activity> T open(Class<T> type, boolean parcelled) {
        // A one-slot array carries the match out of the lambda, since a lambda can't assign a
        // local.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            // Each check drains the started-activity queue: intents for other screens are taken
            // off and dropped, while on a match the rest stay queued for a later call.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        if (parcelled && found[0].getExtras() != null) {
            Parcel parcel = Parcel.obtain();
            parcel.writeBundle(found[0].getExtras());
            // Reading has to start from position 0 after writing; reading with the screen's class
            // loader lets its own Parcelable or Serializable classes be rebuilt.
            parcel.setDataPosition(0);
            found[0].replaceExtras(parcel.readBundle(type.getClassLoader()));
            parcel.recycle();
        }
        // setup runs create, start and resume with the found intent; the controller is kept so
        // closeAll can take the screen down.
        ActivityController<T> controller = Robolectric.buildActivity(type, found[0]).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /**
     * Static, so it spans every host and test until closeAll empties it.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Closes the screens opened, as the user backing out would (they let go of EventBus). */
    public static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            // Screens already destroyed are skipped so destroy is not run twice on them.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if the screen has no such view.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row of a list that shows the text, or null. */
    public static View row(ViewGroup list, int id, String text) {
        // Only the list's direct children are searched, each for a descendant with the id whose
        // text equals exactly; the first such row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View label = child.findViewById(id);
            if (label instanceof TextView && ((TextView) label).getText().toString().equals(text)) return child;
        }
        return null;
    }

    /** Every text a screen shows, top to bottom. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so none of its texts are collected.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are skipped and a view's own text comes before its children's, depth first:
        // a layout holding "A", an empty TextView and a gone group holding "B" yields ["A"].
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
