/*
 * Bundles a points summary with a list of DateBean year entries. Both fields are filled only
 * through the setters and stay null until set.
 */
package com.talrolor.mine.bean;

import java.io.Serializable;
import java.util.List;

public class PointDetailBean implements Serializable {

    public void setPointInfo(PointInfo pointInfo) {
        this.pointInfo = pointInfo;
    }

    public void setScreenList(List<DateBean> screenList) {
        this.screenList = screenList;
    }

    PointInfo pointInfo;
    List<DateBean> screenList;

    public PointInfo getPointInfo() {
        return pointInfo;
    }

    public List<DateBean> getScreenList() {
        return screenList;
    }

    /**
     * Holds three point counts as strings exactly as passed to the constructor, with no parsing or
     * checking, so callers must format or convert them.
     */
    public static class PointInfo implements Serializable {
        public PointInfo(String pointCount, String frostPointCount, String pointInvalid) {
            this.pointCount = pointCount;
            this.frostPointCount = frostPointCount;
            this.pointInvalid = pointInvalid;
        }

        String pointCount;
        String frostPointCount;
        String pointInvalid;

        public String getFrostPointCount() {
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
