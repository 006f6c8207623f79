/*
 * Read-only pair returned for an upload; neither field has a setter.
 */
package com.talrolor.library.model;

import java.io.Serializable;

/**
 * 上传文件的结果：访问地址和服务器上的路径
 */
public class UpLoadEntity implements Serializable {
    private String url;
    private String path;

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

}
