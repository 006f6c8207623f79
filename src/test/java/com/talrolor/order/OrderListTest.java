package com.talrolor.order;

import static com.talrolor.restaurant.JobSteps.nextStarted;
import static com.talrolor.restaurant.JobSteps.open;
import static com.talrolor.restaurant.JobSteps.pauseBetweenTaps;
import static com.talrolor.restaurant.JobSteps.tapRow;
import static com.talrolor.restaurant.JobSteps.texts;
import static com.talrolor.restaurant.JobSteps.waitForText;
import static com.talrolor.restaurant.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.restaurant.JobSteps;

import backend.Backend;
import backend.BackendTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 3: the unified order list (/order_list/main) shows the user's orders of every kind from the
 * backend stand-in and opens each in its own detail route.
 */
@RunWith(BackendTestRunner.class)
public class OrderListTest {

    @Before
    public void login() {
        JobSteps.login();
    }

    @Test
    public void ordersOfEachKindOpenTheirOwnDetail() {
        Activity list = open("/order_list/main", new Bundle());
        ViewPager pager = list.findViewById(R.id.order_viewPager);
        waitUntil("the order tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        View all = JobSteps.page(list, pager, 0);
        waitForText(all, "南湾酒店");
        for (String business : new String[]{"湖边外卖", "北湖面包房", "西山商城", "湖边音乐会", "南湾酒店", "北湖班车", "北湖游乐园"}) {
            assertTrue(business, JobSteps.scrollTo(all, business));
        }

        // each kind opens its own detail route
        String[][] rows = {{"北湖面包房", "/restaurants/order/detail"}, {"湖边音乐会", "/activities/order/detail"},
                {"南湾酒店", "/hotel/order/detail"}, {"北湖班车", "/bus/order/detail"}, {"北湖游乐园", "/playfreely/order/detail"},
                {"西山商城", "/store/order/detail_old"}};
        for (String[] row : rows) {
            String screen = destination(row[1]);
            assertNotNull(row[1], screen);
            pauseBetweenTaps();
            tapRow(all, row[0]);
            Intent intent = nextStarted();
            assertEquals(row[0], screen, intent.getComponent().getClassName());
            if (row[1].startsWith("/restaurants")) {
                assertEquals(9003, intent.getIntExtra(IntentBean.ORDER_ID, 0));
            }
        }

        // refunds: the user has none
        View refunds = JobSteps.page(list, pager, 4);
        waitUntil("the refund tab's answer", () -> Backend.shared().requests().contains("GET /api/personals/user_orders.json?page=1&status=4"));
        RecyclerView rowsShown = refunds.findViewById(R.id.swipe_target);
        waitUntil("an empty refund tab", () -> rowsShown.getAdapter().getItemCount() <= 1);
    }

    /** The screen class the route table names, or null when the route is not registered. */
    private static String destination(String path) {
        Postcard card = ARouter.getInstance().build(path);
        try {
            LogisticsCenter.completion(card);
            return card.getDestination().getName();
        } catch (NoRouteFoundException notInBuild) {
            return null;
        }
    }
}
