/*
 * Data holder for a version-check reply: whether a download is offered, a version string, a
 * download URL, a remark and a force-download flag, each with a getter and setter, and a toString
 * that prints all five fields.
 */
package com.talrolor.store.bean;

/**
 * @ClassName CheckCodeEntity
 * @Description 检查app版本
 */
public class CheckCodeEntity {

    private boolean is_download;
    private String version;
    private String download_url;
    private String remark;
    /**
     * Kept as the raw int from the setter, while the getter turns it into a boolean.
     */
    private int is_force_download;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * True only when the stored value is exactly 1, so 0, 2 or any other number reads as false.
     */
    public boolean getIs_force_download() {
        return is_force_download == 1 ? true : false;
    }

    public void setIs_force_download(int is_force_download) {
        this.is_force_download = is_force_download;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public boolean isIs_download() {
        return is_download;
    }

    public void setIs_download(boolean is_download) {
        this.is_download = is_download;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "CheckCodeEntity{" +
                "is_download=" + is_download +
                ", version='" + version + '\'' +
                ", download_url='" + download_url + '\'' +
                ", remark='" + remark + '\'' +
                ", is_force_download=" + is_force_download +
                '}';
    }
}
