/*
 * One carousel entry: a media link, an image link, the owning hotel and room ids, a title and an
 * int type. isVideo treats a media_type of 1 as video and every other value as not video,
 * independently of type.
 */
package com.talrolor.hotel.bean;

import java.io.Serializable;

public class LoopMedias implements Serializable {
    private int type;
    private String title;
    private String id,media_url,hotel_id,room_id,image_url;
    private int media_type;
    
    public int getType() {
        return type;
    }
    
    public String getId() {
        return id;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getMedia_url() {
        return media_url;
    }
    
    public boolean isVideo() {
        return media_type==1;
    }
    
    public String getHotel_id() {
        return hotel_id;
    }
    
    public String getRoom_id() {
        return room_id;
    }
    
    public String getImage_url() {
        return image_url;
    }
}
