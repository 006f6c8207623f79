/*
 * Holds three values: a download URL string, an is_download flag and a version string, with the
 * doc comment giving sample values and leaving version blank.
 */
package com.cylato.entity;

public class CheckCodeEntity {

    /**
     * download_url : url
     * is_download : true
     * version :
     */

    private String download_url;
    private boolean is_download;
    private String version;

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    /**
     * The getter is named isIs_download because JavaBean naming prefixes boolean getters with is.
     */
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
}
