/*
 * Read-only record of one listing. Its status is compared with STATUS_FORBID to tell whether the
 * listing may be rented, and toastMessage holds the text for that case.
 */
package com.talrolor.identity.bean;

import java.io.Serializable;
import java.util.List;

public class HouseBean implements Serializable {
    /**
     * Value 1 matches the status comment below. The normal state 0 has no constant.
     */
    public static final int STATUS_FORBID = 1;//不可租的状态

    private String id;//房源列表id
    private int status;//0=正常 1= 租住房或售卖房不可租
    private String toastMessage;//toast message 用于不可租的提示
    private boolean identityStatus;//身份认证状态
    private List<ItemBaseBean> houseInfo;//名称和内容
    private String projectName;//小区名称

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getToastMessage() {
        return toastMessage;
    }

    public boolean isIdentityStatus() {
        return identityStatus;
    }

    public List<ItemBaseBean> getHouseInfo() {
        return houseInfo;
    }

    public String getProjectName() {
        return projectName;
    }

    /**
     * Prints only id, so two beans with equal ids but different other fields log the same text.
     */
    @Override
    public String toString() {
        return "HouseBean{" +
                "id='" + id + '\'' +
                '}';
    }
}
