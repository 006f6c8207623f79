/*
 * Checks that the application's start registers ARouter's route tables. A built path, navigated
 * from an activity or with no context, must end in a started WebViewActivity intent that carries
 * the url extra, and an unknown path must end in a toast. Navigation finishes on other threads, so
 * each test polls the shadow's queue of started activities while idling the main looper.
 */
package com.talrolor.cylato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendTestRunner;

/**
 * The start registers the route tables: a path of a built table opens its screen (through the
 * interceptor service), an unknown path goes to the library's degrade service.
 */
@RunWith(BackendTestRunner.class)
public class RouteTablesTest {

    @Test
    public void routesOfTheTablesOpenTheirScreens() throws InterruptedException {
        // The runner must have created MainApplication, since its start is what registers the
        // tables these routes rely on.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/library/WebViewActivity").withString("url", "http://127.0.0.1/h5/a").navigation(from);
        Intent started = null;
        // Up to 500 rounds of 20 ms, about ten seconds, give the interceptors time to hand the
        // navigation back to the main looper, which idle() then runs.
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/a", started.getStringExtra("url"));

        // The unknown path is checked after a single idle of the main looper, with no polling
        // loop.
        ARouter.getInstance().build("/nowhere/page").navigation(from);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("页面不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRouteWithoutContextOpensFromTheApplication() throws InterruptedException {
        // Without a context the route starts from the application, so the loop reads the
        // application's shadow instead of an activity's.
        ARouter.getInstance().build("/library/WebViewActivity").withString("url", "http://127.0.0.1/h5/b").navigation();
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
    }
}
