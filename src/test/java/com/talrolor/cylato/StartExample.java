package com.talrolor.cylato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendTestRunner;

/**
 * The program's start: the manifest's launcher runs with the backend stand-in, and every screen it
 * reaches is printed with the texts it shows and drawn to target/start-screens/. Where a screen waits
 * for the user (the privacy agreement, the guide pages), the button a first user presses is pressed;
 * on the main screen both tabs are shown.
 * Run: mvn -B test -Dtest=StartExample
 */
@RunWith(BackendTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /** The buttons a first user presses to go on: privacy "agree", the guide's "go". */
    private static final int[] GO_ON = {R.id.tvSure, R.id.btn_go};

    @Test
    public void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent next = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        for (int screens = 0; next != null && screens < 8; screens++) {
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle(1500);
            show(screen, "");
            ViewPager tabs = screen.findViewById(R.id.vp_home);
            if (tabs != null && tabs.getAdapter() != null) {
                for (int tab = 1; tab < tabs.getAdapter().getCount(); tab++) {
                    tabs.setCurrentItem(tab);
                    settle(1000);
                    show(screen, "-tab" + tab);
                }
            }
            next = shadowOf(screen).getNextStartedActivity();
            for (int id : GO_ON) {
                View button = screen.findViewById(id);
                if (next == null && button != null) {
                    System.out.println("   (pressed " + ((TextView) button).getText() + ")");
                    button.performClick();
                    settle(300);
                    next = shadowOf(screen).getNextStartedActivity();
                }
            }
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
    }

    /** Runs the main looper while the Rx threads answer from the backend stand-in. */
    private static void settle(long millis) throws InterruptedException {
        long until = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void show(Activity screen, String suffix) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + screen.getClass().getName() + suffix);
        System.out.println("   " + String.join(" | ", texts));
        File dir = new File("target/start-screens");
        dir.mkdirs();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, screen.getClass().getSimpleName() + suffix + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
