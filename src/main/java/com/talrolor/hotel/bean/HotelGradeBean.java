/*
 * Read-only rating summary: comment and image-comment counts, an overall grade string and
 * per-category scores.
 */
package com.talrolor.hotel.bean;

import java.util.List;

public class HotelGradeBean {


    /**
     * comment_total_num : 39
     * comment_img_total_num : 36
     * star : [{"name":"总体评价","score_count":"7"},{"name":"服务","score_count":"7.3"},{"name":"卫生","score_count":"8.1"},{"name":"位置","score_count":"7.6"},{"name":"设施","score_count":"6.2"}]
     * grade : 7.2
     */
    private int comment_total_num;
    private int comment_img_total_num;
    private String grade;
    private List<Start> star;

    public int getComment_total_num() {
        return comment_total_num;
    }

    public int getComment_img_total_num() {
        return comment_img_total_num;
    }

    public List<Start> getStar() {
        return star;
    }

    public String getGrade() {
        return grade;
    }

    /**
     * One category score; the constructor sets name and score_count, and both are kept as strings.
     */
    public static class Start {
        /**
         * name : 总体评价
         * score_count : 7
         */

        private String name;
        private String score_count;

        public Start(String name, String score_count) {
            this.name = name;
            this.score_count = score_count;
        }

        public String getName() {
            return name;
        }

        public String getScore_count() {
            // Appends the unit character to the stored text on each call, e.g. "7.3" becomes
            // "7.3分"; a null score_count gives "null分" through Java string concatenation.
            return score_count + "分";
        }
    }
}
