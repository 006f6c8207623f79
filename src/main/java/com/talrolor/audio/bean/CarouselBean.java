/*
 * Describes one banner entry. OpusListActivity reads its content_type and operation_type to decide
 * whether a click plays a video, shows the image or opens a web page.
 */
package com.talrolor.audio.bean;

import java.io.Serializable;

public class CarouselBean implements Serializable {

    private String id;
    private String title;
    private String image;
    private String video_url;
    private int content_type;
    private int operation_type;
    private String h5_url;
    /**
     * Sets only the image and content type. The other fields keep null or 0 from this constructor,
     * and the class has no setters for them.
     */
    public CarouselBean(String image, int content_type){
        this.image=image;
        this.content_type=content_type;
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
