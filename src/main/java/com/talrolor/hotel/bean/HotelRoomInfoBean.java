/*
 * Holds the data for a room's detail page: carousel image links, check-in text, brief title,
 * content and link, a list of Brief name/content pairs, and Facilities groups. Each Facilities
 * group holds Data entries with an existence flag. getBrief_content_url URL-decodes its link on
 * every read; the other accessors return fields as stored.
 */
package com.talrolor.hotel.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class HotelRoomInfoBean {


    private String room_id;

    private String brief_content_url;

    private String hotel_checkin_desc;

    private List<String> carousel_imgs;

    private List<Brief> room_briefs;

    private List<Facilities> room_facilities;

    private String brief_content;

    private String brief_title;

    /**
     * Decodes percent escapes and "+" as UTF-8 on each call without storing the result, so "a%2Fb"
     * reads as "a/b". A null link is returned as null. If UTF-8 were unavailable, the raw string
     * would be returned after the stack trace is printed. Only UnsupportedEncodingException is
     * caught.
     */
    public String getBrief_content_url() {
        if (brief_content_url != null) {
            try {
                return URLDecoder.decode(brief_content_url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return brief_content_url;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public List<String> getCarousel_imgs() {
        return carousel_imgs;
    }

    public void setCarousel_imgs(List<String> carousel_imgs) {
        this.carousel_imgs = carousel_imgs;
    }

    public String getHotel_checkin_desc() {
        return hotel_checkin_desc;
    }

    public void setHotel_checkin_desc(String hotel_checkin_desc) {
        this.hotel_checkin_desc = hotel_checkin_desc;
    }

    public List<Brief> getRoom_briefs() {
        return room_briefs;
    }

    public void setRoom_briefs(List<Brief> room_briefs) {
        this.room_briefs = room_briefs;
    }

    public List<Facilities> getRoom_facilities() {
        return room_facilities;
    }

    public void setRoom_facilities(List<Facilities> room_facilities) {
        this.room_facilities = room_facilities;
    }

    public String getBrief_content() {
        return brief_content;
    }

    public String getBrief_title() {
        return brief_title;
    }

    /**
     * A name/content pair for one room description row, set only through its constructor.
     */
    public static class Brief {

        private String name;

        private String content;


        public Brief(String name, String content) {
            this.name = name;
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

    }

    /**
     * A titled group of facilities. The list passed to the constructor is stored as given, not
     * copied.
     */
    public static class Facilities {

        private String title;

        private List<Data> datas;

        public Facilities(String title, List<Data> datas) {
            this.title = title;
            this.datas = datas;
        }


        public String getTitle() {
            return title;
        }

        public List<Data> getDatas() {
            return datas;
        }

        /**
         * One facility entry, with is_exist kept as the raw int.
         */
        public static class Data {
            String name;

            public Data(String name, int is_exist) {
                this.name = name;
                this.is_exist = is_exist;
            }

            public String getName() {
                return name;
            }

            int is_exist;

            public int getIs_exist() {
                return is_exist;
            }
        }
    }
}
