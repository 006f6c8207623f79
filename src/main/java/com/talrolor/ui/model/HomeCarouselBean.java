/*
 * A home menu entry that extends HomeMenus with carousel fields: a content type that marks video
 * entries, a video URL, a category description and a menu item id. The description and the id have
 * getters only; nothing in this class sets them.
 */
package com.talrolor.ui.model;

public class HomeCarouselBean extends HomeMenus{


    private String hotel_menus_items_id;
    private String category_type_desc;
    private String video_url;
    private int content_type ;



    /**
     * Only delegates to the superclass setter.
     */
    @Override
    public void setId(String id) {
        super.setId(id);
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getContent_type() {
        return content_type;
    }

    public String getVideo_url() {
        return video_url;
    }

    /**
     * Only content_type 1 counts as video; the default 0 and every other value return false.
     */
    public boolean isVideo(){
        if (content_type == 1){
            return true;
        }

        return false;
    }

    public String getCategory_type_desc() {
        return category_type_desc;
    }

    public String getHotel_menus_items_id() {
        return hotel_menus_items_id;
    }
}
