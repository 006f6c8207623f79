/*
 * Read-only description of one house service: id, name, icon, an on/off status flag, an int type,
 * two URLs and a toast text.
 */
package com.talrolor.identity.bean;

/**
 * 房源服务bean
 */
public class ServiceBean {
    private String id;
    private String name;
    private String icon;
    private boolean status;//状态:1-开，0-关闭
    /**
     * type is a bare int, and the class defines no constants for the six codes listed in its
     * comment.
     */
    private int type;//type:1-封堵智能门锁，2-无线协调宽带，3-免费维修，4-匀邻招租温暖项目，5-PM2.5管理，6-物业服务
    private String ruleUrl;//规则的本地App地址
    private String propertyServicesUrl;//物业五项服务URL
    /**
     * Per its comment this text is present only when the service is off, so it can be null when
     * status is true.
     */
    private String toastMessage;//空闲时的提示 开启状态不会有

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public String getPropertyServicesUrl() {
        return propertyServicesUrl;
    }

    public String getToastMessage() {
        return toastMessage;
    }
}
