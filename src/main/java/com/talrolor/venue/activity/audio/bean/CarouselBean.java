/*
 * Describes one banner entry; the list screen uses content_type and operation_type to choose
 * between opening a video, a large image or an H5 detail page.
 */
package com.talrolor.venue.activity.audio.bean;

import java.io.Serializable;

public class CarouselBean implements Serializable {

    private String id;
    private String title;
    private String image;
    private String video_url;
    private int content_type; // 1-视频
    private int operation_type; // 0-跳转大图 1-带入H5
    private String h5_url;


    /**
     * Only image and content_type are set here, so a bean built this way reports operation_type 0
     * and null id, title, video_url and h5_url.
     */
    public CarouselBean(String image, int content_type) {
        this.image = image;
        this.content_type = content_type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getContent_type() {
        return content_type;
    }

    public int getOperation_type() {
        return operation_type;
    }

    public String getH5_url() {
        return h5_url;
    }
}
