/*
 * Serializable payload for the points home: the user's PointInfoBean balance and the sort Types
 * offered as filter options. Each Type pairs a code, which ClassifyAdapter compares to mark the
 * chosen entry, with the display value shown in the row.
 */
package com.talrolor.point.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分首页
 */

public class PointStoreIndexBean implements Serializable {

    PointInfoBean pointInfo;
    List<Type> pointSortType;

    public PointStoreIndexBean(PointInfoBean pointInfo, List<Type> pointSortType) {
        this.pointInfo = pointInfo;
        this.pointSortType = pointSortType;
    }

    public List<Type> getPointSortType() {
        return pointSortType;
    }

    public PointInfoBean getPointInfo() {
        return pointInfo;
    }

    /**
     * 排序类型
     */
    public static class Type implements Serializable {

        String code;
        String value;

        public Type(String code, String value) {
            this.code = code;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String getCode() {
            return code;
        }
    }
}
