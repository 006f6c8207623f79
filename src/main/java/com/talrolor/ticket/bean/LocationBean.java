/*
 * Serializable site location with coordinates and distance limits, plus the measured distance set
 * later through setDis. The copy constructor keeps a site's names and limits while replacing its
 * latitude and longitude. getSiteInfoName joins the project and site names for display.
 */
package com.talrolor.ticket.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class LocationBean implements Serializable {


    /**
     * dis：实际定位后比较的值 eg:5m
     * maxDistanceDesc：网络定位合理的距离描述 eg:10-5000m
     * minDistanceDesc :GPS定位合理的距离描述  eg:1-30m
     * maxDistance：网络定位合理的距离 eg:10
     * minDistance：GPS定位合理的距离         eg:30
     */
    private String siteName;
    private String address;
    private String projectName;
    private String longitude;
    private String latitude;
    private String dis;
    private String minDistanceDesc;
    private String maxDistanceDesc;
    private int maxDistance;
    private int minDistance;

    private String errorDistanceDesc;
    private String noAuthority;

    /**
     * Copies names, distance descriptions and limits from the source but takes the new coordinates
     * from the arguments; dis, errorDistanceDesc and noAuthority are not copied and start null,
     * and a null source throws NullPointerException.
     */
    public LocationBean(LocationBean locationBean, String latitude, String longitude) {
        this.siteName = locationBean.getSiteName();
        this.address = locationBean.getAddress();
        this.projectName = locationBean.getProjectName();
        this.longitude = longitude;
        this.latitude = latitude;
        this.minDistanceDesc = locationBean.getMinDistanceDesc();
        this.maxDistanceDesc = locationBean.getMaxDistanceDesc();
        this.maxDistance = locationBean.getMaxDistance();
        this.minDistance = locationBean.getMinDistance();
    }

    public String getProjectName() {
        return projectName;
    }

    public String getSiteName() {
        return siteName;
    }

    /**
     * Both names present gives project | site, for example Park | Gate 2; an empty project gives
     * siteName as is, which may itself be empty or null, and otherwise an empty site gives
     * projectName.
     */
    public String getSiteInfoName() {
        if (!TextUtils.isEmpty(projectName) && !TextUtils.isEmpty(siteName)) {
            return projectName + " | " + siteName;
        } else if (TextUtils.isEmpty(projectName)) {
            return siteName;
        } else if (TextUtils.isEmpty(siteName)) {
            return projectName;
        } else {
            return "";
        }
    }


    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNoAuthority() {
        return noAuthority;
    }

    public String getErrorDistanceDesc() {
        return errorDistanceDesc;
    }

    public String getMaxDistanceDesc() {
        return maxDistanceDesc;
    }

    public String getMinDistanceDesc() {
        return minDistanceDesc;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public int getMinDistance() {
        return minDistance;
    }

    /**
     * The measured distance is stored as text, such as 5m per the note above, and is not part of
     * the constructor copy.
     */
    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getDis() {
        return dis;
    }

    /**
     * Prints only the coordinates and dis, not the names or limits.
     */
    @Override
    public String toString() {
        return "LocationBean{" +
                "longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", dis='" + dis + '\'' +
                '}';
    }

}
