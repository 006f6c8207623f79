/*
 * Feeds ARouter its generated route classes by name, in two steps that MainApplication calls
 * around the library config. registerIndexes pushes the root, provider and interceptor tables into
 * LogisticsCenter through reflection. registerGroups instantiates each group table and adds it
 * with addRouteGroup. Both build class names by joining PREFIX to an entry of the two name lists,
 * so a new module's tables load only once their suffix is listed here.
 */
package com.talrolor.cylato;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

/**
 * The route tables of com.alibaba.android.arouter.routes. No root table indexes them and the JVM
 * can't scan dex files for them, so the start names every table here and loads it by name, as
 * ARouter's register plugin does; a table whose part is not in the build is skipped.
 */
final class RouteTables {
    /**
     * A full class name is this prefix plus a suffix, e.g. PREFIX + "Providers$$talrolor_card".
     */
    private static final String PREFIX = "com.alibaba.android.arouter.routes.ARouter$$";

    /**
     * ARouter's own tables (its interceptor and autowired services) and each module's providers
     * and interceptors.
     */
    private static final String[] INDEXES = ("Root$$arouterapi Providers$$arouterapi Interceptors$$library Providers$$library"
            + " Providers$$baidu_idl Providers$$hotel_calendar Providers$$talrolor_activities Providers$$talrolor_arts"
            + " Providers$$talrolor_bluetooth Providers$$talrolor_bus Providers$$talrolor_bus_service Providers$$talrolor_card"
            + " Providers$$talrolor_comment Providers$$talrolor_coupon Providers$$talrolor_credentials Providers$$talrolor_ecard"
            + " Providers$$talrolor_feedback Providers$$talrolor_homs Providers$$talrolor_hotel Providers$$talrolor_identity"
            + " Providers$$talrolor_invitecar Providers$$talrolor_login Providers$$talrolor_mail Providers$$talrolor_map_ali"
            + " Providers$$talrolor_mine Providers$$talrolor_notepad Providers$$talrolor_notice Providers$$talrolor_order"
            + " Providers$$talrolor_restaurant Providers$$talrolor_store Providers$$talrolor_takeaway Providers$$talrolor_ticket"
            + " Providers$$talrolor_udesk Providers$$talrolor_ui Providers$$talrolor_venue").split(" ");

    /**
     * Each group name becomes PREFIX + "Group$$" + name, e.g. the class ending "Group$$comment"; a
     * name with no matching class is skipped by registerGroups.
     */
    private static final String[] GROUPS = ("activities arts audio bluetooth bus bus_service calendar comment coupon"
            + " credentials ecard feedback homes hotel identity idl inviter_car kotlin library login mail main map mycard"
            + " myself note notepad notice order_list play playfreely restaurants service store takeaway ticket udesk"
            + " venue video zxing").split(" ");

    /**
     * Holds static helpers only and is never instantiated.
     */
    private RouteTables() {
    }

    /**
     * Before ARouter.init: roots, providers and interceptors through LogisticsCenter's private
     * register(String), the method the plugin's generated code calls (it logs and skips a class
     * it can't load), so that init's interceptor service finds the interceptors.
     */
    static void registerIndexes() {
        try {
            // getDeclaredMethod finds the private method, and setAccessible lifts its access check
            // so that invoke can call it.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : INDEXES) {
                // register is static, so the invoke target is null; each table is passed as its
                // full class name.
                register.invoke(null, PREFIX + table);
            }
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible register method, or an exception thrown inside it (wrapped
            // as InvocationTargetException), lands here and stops start-up.
            throw new IllegalStateException(e);
        }
    }

    /**
     * After ARouter.init: every group of routes through ARouter's public addRouteGroup.
     */
    static void registerGroups() {
        for (String group : GROUPS) {
            Class<?> table;
            try {
                // Class.forName loads the class and runs its static initialiser.
                table = Class.forName(PREFIX + "Group$$" + group);
            } catch (ClassNotFoundException e) {
                // A group whose module is absent from the build has no class, so it is skipped
                // silently.
                continue;
            }
            try {
                // newInstance needs an accessible no-argument constructor. A failure there stops
                // start-up, and so does a class that is not an IRouteGroup, whose
                // ClassCastException is not caught here.
                ARouter.getInstance().addRouteGroup((IRouteGroup) table.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
