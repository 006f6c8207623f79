/*
 * Walks the first start screen by screen and prints what it finds rather than asserting anything.
 * It starts the manifest's launcher activity. Then, for up to eight screens, it prints and saves
 * each screen, taps the button nextButton names (or, on the main screen, tab 2 through
 * HomeMeTabsTest.tab), and starts whichever activity that opened. Opened activities are looked for
 * on both the screen's shadow and the application's shadow, because routes started without a
 * context start from the application.
 */
package com.talrolor.cylato;

import static com.talrolor.login.AccountTesting.start;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talrolor.login.AccountTesting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;
import backend.BackendTestRunner;

/**
 * Starts the program as a first start on a phone: the manifest's launcher, with the backend
 * stand-in running; agrees to the privacy policy, leaves the guide, shows the home tab and then
 * the me tab (which asks a signed-out user to log in). Prints what each screen shows and saves a
 * picture of it in target/screens. Run: mvn -B test -Dtest=StartProgram
 */
@RunWith(BackendTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void run() throws Exception {
        System.out.println("backend stand-in at " + Backend.shared().url());
        // The launcher intent comes from the package manager, so the walk follows the manifest
        // instead of naming an activity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        // At most eight screens are visited; the walk ends sooner when a screen opens nothing,
        // since screen then becomes null.
        for (int step = 0; step < 8 && screen != null; step++) {
            // The main screen's content arrives asynchronously, so the walk waits for the given
            // text before printing it.
            if (screen.getClass().getSimpleName().equals("MainActivity")) {
                HomeMeTabsTest.until(screen, "首页");
                AccountTesting.waitFor(() -> true);
            }
            show(screen);
            if (!screen.isFinishing()) {
                // The id name is resolved by resource lookup, and "none" is expected to give 0; a
                // screen without a listed button then gets no click, except the main screen, which
                // switches tabs.
                int next = screen.getResources().getIdentifier(nextButton(screen), "id", screen.getPackageName());
                View button = next == 0 ? null : screen.findViewById(next);
                if (button != null) button.performClick();
                else if (screen.getClass().getSimpleName().equals("MainActivity")) HomeMeTabsTest.tab(screen, 2);
            }
            Intent started = null;
            // Up to 50 rounds, sleeping 100 ms between them; each round checks the activity's
            // shadow first and the application's shadow second.
            for (int wait = 0; wait < 50 && started == null; wait++) {
                // routes open after ARouter's interceptors ran on their own threads
                AccountTesting.waitFor(() -> true);
                started = shadowOf(screen).getNextStartedActivity();
                if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (started == null) Thread.sleep(100);
            }
            // The found intent is started as the next screen through AccountTesting.start, so its
            // extras come along.
            screen = started == null ? null : start(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        }
        AccountTesting.closeAll();
    }

    /** What a user taps on each screen of the first start. */
    private static String nextButton(Activity screen) {
        switch (screen.getClass().getSimpleName()) {
            case "PrivacyActivity":
                return "tvSure";
            case "SplashPagerActivity":
                return "skip";
            default:
                return "none";
        }
    }

    private static void show(Activity screen) throws Exception {
        System.out.println("== " + screen.getClass().getName());
        System.out.println(HomeMeTabsTest.shown(screen));
        View root = screen.getWindow().getDecorView();
        // Measures and lays out the decor view at a fixed 1080 by 2340 pixels, the size of the
        // bitmap below; NATIVE graphics mode makes draw render real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        Bitmap picture = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Each file is named by the activity's simple name, so a screen shown twice overwrites its
        // earlier picture.
        try (OutputStream out = new FileOutputStream(new File(dir, screen.getClass().getSimpleName() + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
