/*
 * Holds one start-up advert as serialisable data: where its image comes from and where it was
 * saved locally, when and how often it may be shown, how the skip button behaves and what a tap
 * opens. Most fields are read-only. Only the local file path, the load status and the two display
 * counters have setters, so those are the values the app changes after the list arrives.
 */
package com.talrolor.library.model;

import java.io.Serializable;

/**
 * 启动广告：图片地址与本地文件、展示时段与次数、跳过设置和点击动作（保存在本地 "advert_list"）
 */
public class AdvertStartBean implements Serializable {
    private String id;
    private String url;
    /**
     * Set by the app through setFilePath, separately from the url the image comes from.
     */
    private String filePath;
    private int loadStatus;
    private int type;
    private String area;
    private int sort;
    private String startTime;
    private String endTime;
    private String updateTime;
    /**
     * totalDisplayTimes and lookTimes both have setters, so both counts can be changed locally and
     * saved with the bean.
     */
    private int totalDisplayTimes;
    private int lookTimes;
    private int adDisplayTime;
    private boolean skipEnable;
    private int skipSeconds;
    private int skipClickType;
    private int contentClickType;
    private String openUrl;
    private int clickActionType;
    private int clickActionSubType;
    private String clickActionSubTitle;
    private String clickActionSubId;

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public int getType() {
        return type;
    }

    public String getArea() {
        return area;
    }

    public int getSort() {
        return sort;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getTotalDisplayTimes() {
        return totalDisplayTimes;
    }

    public void setTotalDisplayTimes(int totalDisplayTimes) {
        this.totalDisplayTimes = totalDisplayTimes;
    }

    public int getLookTimes() {
        return lookTimes;
    }

    public void setLookTimes(int lookTimes) {
        this.lookTimes = lookTimes;
    }

    public int getAdDisplayTime() {
        return adDisplayTime;
    }

    public boolean isSkipEnable() {
        return skipEnable;
    }

    public int getSkipSeconds() {
        return skipSeconds;
    }

    public int getSkipClickType() {
        return skipClickType;
    }

    public int getContentClickType() {
        return contentClickType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public int getClickActionType() {
        return clickActionType;
    }

    public int getClickActionSubType() {
        return clickActionSubType;
    }

    public String getClickActionSubTitle() {
        return clickActionSubTitle;
    }

    public String getClickActionSubId() {
        return clickActionSubId;
    }

    /** 同一条广告（id 相同），用来把本地保存的和后台的列表对上 */
    @Override
    public boolean equals(Object o) {
        // Any two adverts with the same id are equal whatever their other fields, and two with
        // null ids are equal too. For example, a stored copy with a filePath and a fresh copy
        // without one still match, so list.indexOf finds the stored entry.
        if (this == o) return true;
        if (!(o instanceof AdvertStartBean)) return false;
        String other = ((AdvertStartBean) o).id;
        return id == null ? other == null : id.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes only the id, with 0 for null, so it stays consistent with equals when beans are
        // used as set or map keys.
        return id == null ? 0 : id.hashCode();
    }
}
