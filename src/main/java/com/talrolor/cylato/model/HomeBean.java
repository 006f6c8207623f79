/*
 * Holds the home-page data, with fields read through getters; only categorys can be replaced
 * afterwards. The one method with logic, getHome_menus_items, merges the server's small-menu list
 * with an order saved on the device. That saved order is keyed by the current area, so each area
 * keeps its own arrangement.
 */
package com.talrolor.cylato.model;

import android.content.Context;

import com.talrolor.hotel.bean.HotelIndexBean;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.ui.model.HomeCarouselBean;
import com.talrolor.ui.model.HomeCategoryBean;
import com.talrolor.ui.model.HomeMenus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据
 */
public class HomeBean {
    private String search_placeholder;
    private String minsu_h5_url;
    private String minsu_order_h5_url;
    private String japan_project_id;
    private String kuandai_project_id;
    private String parking_invite_h5_url;
    private TipInfo tip_info;
    private HotelIndexBean hotel_city_condition;
    private List<HomeMenus> home_menus;
    private List<HomeMenus> home_menus_items;
    private List<HomeCarouselBean> home_carousels;
    private List<HomeCategoryBean> categorys;
    private List<VenueEntity> amuse_lists;

    public String getSearch_placeholder() {
        return search_placeholder;
    }

    public String getMinsu_h5_url() {
        return minsu_h5_url;
    }

    public String getMinsu_order_h5_url() {
        return minsu_order_h5_url;
    }

    public String getJapan_project_id() {
        return japan_project_id;
    }

    public String getKuandai_project_id() {
        return kuandai_project_id;
    }

    public String getParking_invite_h5_url() {
        return parking_invite_h5_url;
    }

    public TipInfo getTip_info() {
        return tip_info;
    }

    public HotelIndexBean getHotel_city_condition() {
        return hotel_city_condition;
    }

    public List<HomeMenus> getHome_menus() {
        return home_menus;
    }

    /**
     * The small menus in the order the user dragged them into, saved per area under
     * "home_shortcut_" + area id; menus the saved order does not know follow in the server's order.
     */
    public List<HomeMenus> getHome_menus_items(Context context) {
        // The saved order is read on every call, as is AREA_ID, so a newly saved order or a
        // changed area takes effect without rebuilding the bean.
        Object saved = SPUtils.getObjectFromShare(context, "home_shortcut_" + AppNetConfig.AREA_ID);
        // With no server list, nothing saved, or a saved value that is not a List, the server list
        // is returned as it is.
        if (home_menus_items == null || !(saved instanceof List)) {
            return home_menus_items;
        }
        List<HomeMenus> sorted = new ArrayList<>();
        // Works on a copy, so removing matched menus leaves home_menus_items untouched.
        List<HomeMenus> rest = new ArrayList<>(home_menus_items);
        // Saved ids are compared as strings through String.valueOf, so a saved 7 matches menu id
        // "7". Saved ids that no menu has are ignored.
        for (Object id : (List<?>) saved) {
            for (HomeMenus menus : rest) {
                if (String.valueOf(id).equals(menus.getId())) {
                    sorted.add(menus);
                    // The break right after the removal ends the inner loop before the list is
                    // walked again. The removal also keeps a duplicate saved id from adding the
                    // same menu twice.
                    rest.remove(menus);
                    break;
                }
            }
        }
        // Worked example: server order A, B, C, D with saved [C, A] gives C, A, B, D.
        sorted.addAll(rest);
        return sorted;
    }

    public List<HomeCarouselBean> getHome_carousels() {
        return home_carousels;
    }

    public List<HomeCategoryBean> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<HomeCategoryBean> categorys) {
        this.categorys = categorys;
    }

    public List<VenueEntity> getAmuse_lists() {
        return amuse_lists;
    }

    /**
     * 区域公告
     */
    public static class TipInfo {
        private String url;
        private String timestamp;

        public String getUrl() {
            return url;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
