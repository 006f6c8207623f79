package com.talrolor.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.hotel.ui.city.CityListActivity;
import com.talrolor.hotel.ui.home.HotelHomeActivity;
import com.talrolor.hotel.ui.search.HotelSearchActivity;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.model.AreaBean;
import com.talrolor.paytype.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/** The hotel part's jobs, each from where its user starts it. */
@RunWith(BackendTestRunner.class)
public class HotelJobsTest {

    private final Store store = Backend.shared().store();

    @Before
    public void signIn() {
        // the area picked on the home screen, and its user
        AppConfig.INSTANCE.updateArea(new AreaBean("1"));
        Screens.login("100");
    }

    static <T extends Activity> T open(String path, Class<T> screen) {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        // the route's interceptors run on ARouter's own thread
        Screens.until(path + " opening", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Screens.next(null, screen);
    }

    @Test
    public void hotelListByCitySortedAndSearched() {
        HotelHomeActivity home = open("/hotel/list", HotelHomeActivity.class);
        // the first city (南湾东区) filters the list
        Screens.shows(home, "松林山居");
        String shown = Screens.texts(home);
        assertTrue(shown.contains("湖景酒店"));
        assertFalse(shown.contains("海岸客栈"));

        // another city
        Screens.shows(home, "南湾东区");
        Screens.click(home, "南湾东区");
        CityListActivity cities = Screens.next(home, CityListActivity.class);
        Screens.click(cities, "南湾西区");
        Screens.shows(home, "海岸客栈");
        assertFalse(Screens.texts(home).contains("湖景酒店"));

        // back to the first city, the cheapest first
        Screens.click(home, "南湾西区");
        Screens.click(Screens.next(home, CityListActivity.class), "南湾东区");
        Screens.shows(home, "湖景酒店");
        Screens.click(home, "默认排序");
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.click(sort.getContentView(), "价格最低");
        Screens.shows(home, "价格最低");
        shown = Screens.texts(home);
        assertTrue(shown.indexOf("松林山居") < shown.indexOf("湖景酒店"));

        // a search for a name; an empty search leaves the list as it is
        search(home, "松林");
        Screens.until("the found hotel alone", () -> !Screens.texts(home).contains("湖景酒店"));
        assertTrue(Screens.texts(home).contains("松林山居"));
        search(home, "");
        assertFalse(Screens.texts(home).contains("湖景酒店"));
    }

    /** Types the word into the search screen the list opens and searches, as the keyboard's search key does. */
    private static void search(HotelHomeActivity home, String word) {
        home.findViewById(R.id.search_edit).performClick();
        HotelSearchActivity search = Screens.next(home, HotelSearchActivity.class);
        EditText edit = search.findViewById(R.id.search_edit);
        edit.requestFocus();
        shadowOf(search).setCurrentFocus(edit);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        shadowOf(home).receiveResult(search.getIntent(), 0, shadowOf(search).getResultIntent());
    }
}
