/*
 * Describes one list entry: a name, an int icon_local and a String icon, a type code, a router
 * path or H5 URL, and flags such as isShow, isShowRed, isShowWaiMai and hasParameter. Equality and
 * hashing use only the name. Two entries with the same name therefore count as duplicates in sets,
 * contains checks and list removal, even when their other fields differ.
 */
package com.talrolor.cylato.model;

//普通类型
public class MeNormalBeans {
    private int icon_local;
    private int type;
    private String icon;
    //是否有外卖
    private boolean isShowWaiMai;
    //是否有参数内容
    private boolean hasParameter;
    private String name;
    private String aRouter;
    //是否显示
    private boolean isShow;

    private String h5_url;

    private boolean isShowRed;

    /**
     * Setting only the name is enough for equals-based lookups such as list.contains(new
     * MeNormalBeans(name)).
     */
    public MeNormalBeans(String name) {
        this.name = name;
    }

    public MeNormalBeans() {
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public boolean isShowRed() {
        return isShowRed;
    }

    public void setShowRed(boolean showRed) {
        isShowRed = showRed;
    }

    public int getIcon_local() {
        return icon_local;
    }

    public void setIcon_local(int icon_local) {
        this.icon_local = icon_local;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isShowWaiMai() {
        return isShowWaiMai;
    }

    public void setShowWaiMai(boolean showWaiMai) {
        isShowWaiMai = showWaiMai;
    }

    public boolean isHasParameter() {
        return hasParameter;
    }

    public void setHasParameter(boolean hasParameter) {
        this.hasParameter = hasParameter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getaRouter() {
        return aRouter;
    }

    public void setaRouter(String aRouter) {
        this.aRouter = aRouter;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        final MeNormalBeans that = (MeNormalBeans) obj;
        // Null-aware comparison: two beans with null names are equal, while a null name and a
        // non-null name are not.
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: the same name gives the same hash, and a null name hashes to 0.
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MeNormalBeans{" +
                "name='" + name + '\'' +
                '}';
    }
}
