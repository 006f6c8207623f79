/*
 * Models the venue detail response that PlayFreelyApi.playFreelyDetails returns inside a
 * TicketResult. The response is split into three sections: project info, location distance texts
 * and recreation info. Each section is a nested bean whose fields follow the response keys shown
 * in the sample comments, and the outer class and every nested bean are declared Serializable.
 * Most members only read or write one field. The exceptions are ProjectInfoBean, which turns three
 * integer codes into booleans, and OtherInfoBean, whose getters add a colon to the title and
 * replace non-numeric coordinates with "0". Nothing here fills in or cross-checks data between
 * sections.
 */
package com.talrolor.talrolor_playfreely.entity;

import com.talrolor.library.utils.StringUtils;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class PlayFreelyDetailEntity implements Serializable {

    /**
     * The three section fields are public and also have getters and setters, so code may reach
     * them either way; both routes read and write the same field.
     */
    public ProjectInfoBean project_info;
    public LocationDistancesBean location_distances;
    public RecreationInfoBean recreation_info;

    public LocationDistancesBean getLocation_distances() {
        return location_distances;
    }

    public void setLocation_distances(LocationDistancesBean location_distances) {
        this.location_distances = location_distances;
    }

    public RecreationInfoBean getRecreation_info() {
        return recreation_info;
    }

    public void setRecreation_info(RecreationInfoBean recreation_info) {
        this.recreation_info = recreation_info;
    }

    public ProjectInfoBean getProject_info() {
        return project_info;
    }

    public void setProject_info(ProjectInfoBean project_info) {
        this.project_info = project_info;
    }


    /**
     * Booking, contact and listing data for the venue. Its fields are package-private and exposed
     * only through getters, except status, which is the one field that also has a setter.
     */
    public static class ProjectInfoBean implements Serializable {

        int status;
        BookingMinSuBean booking_minsu;
        String desc_url;
        String venue_phone;
        int business_status;
        int user_is_collected;
        int venue_status;
        int is_belong_foreign;
        String business_status_text;
        int is_allow_comment;
        List<OtherInfoBean> other_info;
        List<ActivityOfDetailEntity> activity_list;
        List<PlayFreelyOfMallEntity> product_list;
        List<BookingTypesBean> booking_types;



        /**
         * Returns true only when the raw code is exactly 1. Any other value, including the int
         * default 0 when nothing was set, gives false.
         */
        public boolean getIs_belong_foreign(){
            return is_belong_foreign == 1;
        }

        /**
         * The int field is reduced to a boolean: true only for the code 2. The values 0, 1 or
         * anything else all give false.
         */
        public boolean getVenue_status() {
            return venue_status == 2;
        }

        /**
         * Same rule as getVenue_status: true only when the stored code is 2, false for every other
         * value including 0.
         */
        public boolean getIs_allow_comment() {
            return is_allow_comment == 2;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Unlike the three boolean getters above, this returns the raw int, so callers must
         * compare the code themselves.
         */
        public int getUser_is_collected() {
            return user_is_collected;
        }

        public List<BookingTypesBean> getBooking_types() {
            return booking_types;
        }

        public String getDesc_url() {
            return desc_url;
        }

        public String getVenue_phone() {
            return venue_phone;
        }

        public List<OtherInfoBean> getOther_info() {
            return other_info;
        }

        public List<ActivityOfDetailEntity> getActivity_list() {
            return activity_list;
        }

        public BookingMinSuBean getBooking_minsu() {
            return booking_minsu;
        }

        public List<PlayFreelyOfMallEntity> getProduct_list() {
            return product_list;
        }

        public String getBusiness_status_text() {
            return business_status_text;
        }

        public int getBusiness_status() {
            return business_status;
        }


        /**
         * One labelled information row. It can carry coordinates as text plus a separately held
         * LatLng; subtitle_type is kept as a raw int.
         */
        public static class OtherInfoBean implements Serializable {
            /**
             * title : 营业时间
             * subtitle : 周一至周六10:00-17:00周日
             * 营业10:00-20:00
             * longitude : 11
             * latitude : 22
             * subtitle_type : 2
             */

            public String title;
            public String subtitle;
            public String longitude;
            public String latitude;
            public int subtitle_type;
            public String subtitle_bottom;
            /**
             * latLng is not among the sample keys above and is read and written only through
             * getLatLng and setLatLng. It is independent of the longitude and latitude strings, so
             * changing one does not update the other.
             */
            public LatLng latLng;

            public LatLng getLatLng() {
                return latLng;
            }

            public void setLatLng(LatLng latLng) {
                this.latLng = latLng;
            }

            public String getSubtitle_bottom() {
                return subtitle_bottom;
            }

            public void setSubtitle_bottom(String subtitle_bottom) {
                this.subtitle_bottom = subtitle_bottom;
            }

            /**
             * Appends a full-width colon on every call without checking whether the title already
             * ends with one, unlike SubTitleBean.getTitle. A null title yields the text "null：" by
             * string concatenation.
             */
            public String getTitle() {
                return title+"：";
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getLongitude() {
                // Callers always receive either the stored text, when StringUtils.isNum accepts
                // it, or the string "0". For example, an empty or non-numeric longitude comes back
                // as "0". getLatitude applies the same rule.
                return StringUtils.isNum(longitude)?longitude:"0";
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return StringUtils.isNum(latitude)?latitude:"0";
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public int getSubtitle_type() {
                return subtitle_type;
            }

            public void setSubtitle_type(int subtitle_type) {
                this.subtitle_type = subtitle_type;
            }
        }

        /**
         * Three read-only strings (icon, title, type_url) with no setters.
         */
        public static class BookingMinSuBean implements Serializable {
            /**
             * icon :
             * title : 不同的酒店一样
             * type_url : icciadadasd
             */

            String icon;
            String title;
            String type_url;

            public String getType_url() {
                return type_url;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }
        }

        /**
         * A booking option. type is an int while type_id is a String, so the two are not
         * interchangeable. type_url has a getter but no setter.
         */
        public static class BookingTypesBean implements Serializable {
            /**
             * title : 不同的酒店一样
             * icon :
             * type : 1
             * type_id : 3
             */

            private String title;
            private String icon;
            private int type;
            private String type_id;
            private String type_url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getType_url() {
                return type_url;
            }
        }
    }

    /**
     * Holds numeric minimum and maximum distances next to ready-made display strings. Nothing in
     * this bean derives the strings from the numbers, so callers show the content fields as
     * received.
     */
    public static class LocationDistancesBean implements Serializable {
        /**
         * max_distance : 1000
         * max_distance_content : 距您(1000里)
         * min_distance : 100
         * min_distance_content : 距您(100里)
         * location_wenan : 观赏,休闲
         * calculating_content : 距您:-里
         */

        private double max_distance;
        private String max_distance_content;
        private double min_distance;
        private String min_distance_content;
        private String location_wenan;
        private String calculating_content;

        public double getMin_distance() {
            return min_distance;
        }

        public void setMin_distance(double min_distance) {
            this.min_distance = min_distance;
        }

        public String getMin_distance_content() {
            return min_distance_content;
        }

        public void setMin_distance_content(String min_distance_content) {
            this.min_distance_content = min_distance_content;
        }

        public String getCalculating_content() {
            return calculating_content;
        }

        public void setCalculating_content(String calculating_content) {
            this.calculating_content = calculating_content;
        }

        public String getLocation_wenan() {
            return location_wenan;
        }

        public void setLocation_wenan(String location_wenan) {
            this.location_wenan = location_wenan;
        }

        public double getMax_distance() {
            return max_distance;
        }

        public void setMax_distance(double max_distance) {
            this.max_distance = max_distance;
        }

        public String getMax_distance_content() {
            return max_distance_content;
        }

        public void setMax_distance_content(String max_distance_content) {
            this.max_distance_content = max_distance_content;
        }
    }

    /**
     * Title, rating, comment count, share data, media list and tag strings for the venue.
     */
    public static class RecreationInfoBean implements Serializable {
        /**
         * id :
         * evaluate : 7
         * comment : 100
         * multi_imgs : []
         * share_img :
         * share_url :
         * title : 成都市都江堰市的小精灵的世界
         * type : ["动物","森林"]
         */

        public String id;
        /**
         * evaluate is a float, so it can hold a fractional rating when set directly or built from
         * the response.
         */
        public float evaluate;
        public int comment;
        public String share_img;
        public String share_url;
        public String title;
        public List<Multi> multi_imgs;
        public List<String> type;

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public float getEvaluate() {
            return evaluate;
        }

        /**
         * The parameter is an int widened to float, so values set through this setter are always
         * whole numbers.
         */
        public void setEvaluate(int evaluate) {
            this.evaluate = evaluate;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public List<Multi> getMulti_imgs() {
            return multi_imgs;
        }

        public List<String> getType() {
            return type;
        }

        public void setType(List<String> type) {
            this.type = type;
        }
    }



    /**
     * One media entry with an int type, an image URL and a video URL, exposed read-only through
     * getters.
     */
    public static class Multi implements Serializable {
        private int type;
        private String image;
        private String video_url;

        public String getImage() {
            return image;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getType() {
            return type;
        }
    }
}
