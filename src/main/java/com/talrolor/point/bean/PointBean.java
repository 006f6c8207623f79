/*
 * Holds the point balance and the list of service entries. Both classes are Serializable, so the
 * PointInfoBean they reference must be serializable as well for the whole object to be written.
 * PointService has a public constructor, so entries can be built locally as well as parsed.
 */
package com.talrolor.point.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分首页: the point balance and the service entries (type 1 detail, 2 explanation, 3 store,
 * 4 orders).
 */
public class PointBean implements Serializable {
    private PointInfoBean pointInfo;
    private List<PointService> pointService;

    public PointInfoBean getPointInfo() {
        return pointInfo;
    }

    public List<PointService> getPointService() {
        return pointService;
    }

    /**
     * Read-only after construction; type selects which entry was tapped.
     */
    public static class PointService implements Serializable {
        private String name;
        private String icon;
        private int type;

        public PointService(String name, String icon, int type) {
            this.name = name;
            this.icon = icon;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getType() {
            return type;
        }
    }
}
