package com.talrolor.activities;

import static com.talrolor.paytype.Screens.click;
import static com.talrolor.paytype.Screens.next;
import static com.talrolor.paytype.Screens.shows;
import static com.talrolor.paytype.Screens.texts;
import static com.talrolor.paytype.Screens.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.activities.ui.ActivitiesActivity;
import com.talrolor.activities.ui.allactivities.AllActivitiesActivity;
import com.talrolor.activities.ui.calendarfilter.CalendarFilterActivity;
import com.talrolor.paytype.Screens;

import backend.BackendTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1 of the part: activities, from their routes against the backend stand-in.
 */
@RunWith(BackendTestRunner.class)
public class ActivitiesJobsTest {

    @Before
    public void login() {
        Screens.login("100");
    }

    static <T extends Activity> T route(String path, Bundle extras, Class<T> screen) {
        ARouter.getInstance().build(path).with(extras).navigation(RuntimeEnvironment.getApplication());
        return next(null, screen);
    }

    @Test
    public void allActivitiesFilteredAndByCalendar() {
        Bundle from = new Bundle();
        from.putString("um_name", "test");
        AllActivitiesActivity all = route("/activities/home", from, AllActivitiesActivity.class);
        shows(all, "山地徒步");
        String shown = texts(all);
        assertTrue(shown, shown.contains("亲子手工") && shown.contains("湖边骑行"));

        click(all, "价格");
        click(all, "免费");
        until("the free activities only", () -> !texts(all).contains("山地徒步"));
        assertTrue(texts(all).contains("亲子手工"));

        // the calendar opens on the first day an activity is held and lists that day's activities
        all.findViewById(com.talrolor.library.R.id.ll_search).performClick();
        CalendarFilterActivity calendar = next(all, CalendarFilterActivity.class);
        shows(calendar, "山地徒步");
        assertFalse(texts(calendar).contains("湖边骑行"));
        click(calendar, "山地徒步");
        ActivitiesActivity detail = next(calendar, ActivitiesActivity.class);
        shows(detail, "沿山脊线徒步");
    }
}
