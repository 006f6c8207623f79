/*
 * Models one group of search results: a type code and a title head a list of general Item entries,
 * kept next to takeaway restaurant results and a default address. It implements Serializable so it
 * can be written with Java serialization, which succeeds only if the lists and address objects it
 * holds at runtime are serializable too. Fields have getters only, so instances are filled from
 * outside this class.
 */
package com.talrolor.cylato.model;

import com.talrolor.library.model.VenueEntity;
import com.talrolor.takeaway.bean.RestaurantSearchDataEntity;
import com.talrolor.takeaway.bean.address.AddressItemBean;

import java.io.Serializable;
import java.util.List;

public class KeyWordsEntity implements Serializable {
    int type;
    String title;
    /**
     * Null until filled; getItems returns this same list, so a caller that changes it changes the
     * entity.
     */
    List<Item> items;
    List<RestaurantSearchDataEntity.RestaurantDataEntity> takeAway_items;
    AddressItemBean default_address;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * One search hit with display text, an image URL, a tag list, an H5 link, two status codes,
     * coordinates, and a business status with its text.
     */
    public static class Item implements Serializable {
        String id;
        String title;
        String subtitle;
        String list_img_url;
        List<String> type;
        String h5_url;
        int state;
        int status;
        /**
         * Coordinates are kept as strings, so callers must parse them and handle null or empty
         * values.
         */
        String latitude;
        String longitude;
        String navigation_name;
        int business_status;
        String business_status_text;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getList_img_url() {
            return list_img_url;
        }

        public List<String> getType() {
            return type;
        }

        public String getH5_url() {
            return h5_url;
        }

        public int getState() {
            return state;
        }

        public int getStatus() {
            return status;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getNavigation_name() {
            return navigation_name;
        }

        public int getBusiness_status() {
            return business_status;
        }

        public String getBusiness_status_text() {
            return business_status_text;
        }

        /**
         * Typed as VenueEntity.Comment, not as the nested Comment class declared below.
         */
        private VenueEntity.Comment comment_details;


        /**
         * Prints only the title, so two items with different ids and the same title log
         * identically.
         */
        @Override
        public String toString() {
            return "Item{" +
                    "title='" + title + '\'' +
                    '}';
        }

        public VenueEntity.Comment getComment_details() {
            return comment_details;
        }

        /**
         * Non-static inner class holding a comment count as a string and a float score; creating
         * one needs an enclosing Item instance.
         */
        public class Comment {
            private String comment_count;
            private float score;

            public float getScore() {
                return score;
            }

            public String getComment_count() {
                return comment_count;
            }
        }
    }

    /**
     * Includes items, whose own toString shows titles only; takeaway results and the default
     * address are left out.
     */
    @Override
    public String toString() {
        return "KeyWordsEntity{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", items=" + items +
                '}';
    }

    public AddressItemBean getDefault_address() {
        return default_address;
    }

    public List<RestaurantSearchDataEntity.RestaurantDataEntity> getTakeAway_items() {
        return takeAway_items;
    }
}
