/*
 * Drives the earlier React Native version's bridge calls one by one, as its JS would make them,
 * and records every native screen they reach. A single RnHost holds the signed-in user and its
 * bridge. After each call, show waits for the opened screen to load, prints the texts it shows and
 * draws it to a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.cylato;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import backend.BackendTestRunner;

import com.cylato.ui.activity.activies.ActivitiesActivity;
import com.cylato.ui.activity.activies.orders.ActivitiesOrderActivity;
import com.cylato.ui.activity.mall.MallActivity;
import com.cylato.ui.activity.mall.cart.ShoppingCartActivity;
import com.cylato.ui.activity.orders.TakeAwayOrderActivity;
import com.cylato.ui.activity.orders.mall.MallOrderActivity;
import com.cylato.ui.activity.orders.restaurants.RestaurantOrdersActivity;
import com.cylato.ui.activity.restaurant.RestaurantDetailActivity;
import com.cylato.ui.activity.takeaway.restaurants.RestaurantsActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The earlier React Native version, started as its JS would start it: the host's part (RnHost)
 * stores the signed-in user and calls each bridge method; every screen reached is printed with the
 * texts it shows, and drawn to target/rn-era-screens/.
 * Run: mvn -B test -Dtest=RnEraExample
 */
@RunWith(BackendTestRunner.class)
@Config(application = RnEraTestApplication.class, qualifiers = "w400dp-h1200dp", shadows = ShadowArguments.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RnEraExample {

    @Test
    public void run() throws Exception {
        // The same user JSON as RnEraTest signs the host in, and this one rn.bridge makes every
        // call below; each call is followed by opening the screen class that call is expected to
        // start.
        RnHost rn = new RnHost(RnEraTest.USER);
        rn.bridge.openTakeAwayActivity("1");
        // The first argument is only a label for the printout; the last is a text view that gets
        // filled once the screen's data has arrived.
        show("openTakeAwayActivity(\"1\")", RnHost.open(RestaurantsActivity.class), R.id.restaurantsname);
        rn.bridge.openRestaurantsActivity("2");
        show("openRestaurantsActivity(\"2\")", RnHost.open(RestaurantDetailActivity.class), R.id.restaurantsname);
        rn.bridge.openActivitiesActivity("1");
        show("openActivitiesActivity(\"1\")", RnHost.open(ActivitiesActivity.class), R.id.activitiesName);
        rn.bridge.openMallActivity("1");
        show("openMallActivity(\"1\")", RnHost.open(MallActivity.class), R.id.name);
        rn.bridge.gotoMallCartVC();
        // Zero tells show there is no text view to wait on, so the cart and the four order lists
        // get only the fixed pause before capture.
        show("gotoMallCartVC()", RnHost.open(ShoppingCartActivity.class), 0);
        rn.bridge.gotoOrderVC("TakeAway");
        show("gotoOrderVC(\"TakeAway\")", RnHost.open(TakeAwayOrderActivity.class), 0);
        rn.bridge.gotoOrderVC("Restaurants");
        show("gotoOrderVC(\"Restaurants\")", RnHost.open(RestaurantOrdersActivity.class), 0);
        rn.bridge.gotoOrderVC("Activities");
        show("gotoOrderVC(\"Activities\")", RnHost.open(ActivitiesOrderActivity.class), 0);
        rn.bridge.gotoOrderVC("Mall");
        show("gotoOrderVC(\"Mall\")", RnHost.open(MallOrderActivity.class), 0);
        // This class has no @After, so the screens are closed here at the end of the single test.
        RnHost.closeAll();
    }

    /** Waits for the screen's answer (a filled text view, or a short while), then prints and draws it. */
    private static void show(String call, Activity screen, int loadedId) throws Exception {
        if (loadedId != 0) {
            // A view id is only passed for screens whose title arrives with their first answer; an
            // empty text means that answer has not landed yet.
            RnHost.waitFor(() -> !RnHost.text(screen, loadedId).isEmpty());
        }
        // The deadline is wall-clock time, so even a screen that loaded at once gets about 1.5 s
        // of waitFor for later answers, such as list rows, before it is captured.
        long until = System.currentTimeMillis() + 1500;
        RnHost.waitFor(() -> System.currentTimeMillis() > until);
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + call + " -> " + screen.getClass().getSimpleName());
        System.out.println("   " + String.join(" | ", RnHost.texts(root)));
        File dir = new File("target/rn-era-screens");
        dir.mkdirs();
        // Bitmap.createBitmap rejects a zero width or height, so a decor view that was never laid
        // out is still printed but not drawn.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The file is named after the screen class, so a second visit to the same class
            // overwrites the earlier picture.
            try (FileOutputStream out = new FileOutputStream(new File(dir, screen.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
