/*
 * Serializable container pairing point balance figures (PointInfo) with a list of DateBean groups
 * used as screening options. All figures are strings, and only the frozen count gets a fallback.
 */
package com.talrolor.point.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class PointDetailBean implements Serializable {

    PointInfo pointInfo;
    List<DateBean> screenList;

    public void setPointInfo(PointInfo pointInfo) {
        this.pointInfo = pointInfo;
    }

    public void setScreenList(List<DateBean> screenList) {
        this.screenList = screenList;
    }

    public PointInfo getPointInfo() {
        return pointInfo;
    }

    public List<DateBean> getScreenList() {
        return screenList;
    }

    /**
     * 积分信息
     */
    public static class PointInfo implements Serializable {

        String pointCount;
        String pointInvalid;
        String frostPointCount;

        /**
         * The parameter order differs from the field order: the frozen count comes second and the
         * invalid count third.
         */
        public PointInfo(String pointCount, String frostPointCount, String pointInvalid) {
            this.pointCount = pointCount;
            this.frostPointCount = frostPointCount;
            this.pointInvalid = pointInvalid;
        }

        /**
         * Null or empty reads as "0", for example null gives "0". pointCount and pointInvalid are
         * returned as stored.
         */
        public String getFrostPointCount() {
            if (TextUtils.isEmpty(frostPointCount)) {
                return "0";
            }
            return frostPointCount;
        }

        public String getPointCount() {
            return pointCount;
        }

        public String getPointInvalid() {
            return pointInvalid;
        }
    }

}
