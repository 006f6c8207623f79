/*
 * Builds the body for posting a hotel review: hotel and order ids, per-category scores, and an
 * optional note and image list added through setters after construction. Each ScoresBean ties a
 * star id to a score count and an evaluation condition id.
 */
package com.talrolor.hotel.bean;

import java.util.List;

public class HotelCommentBody {

    /**
     * hotel_id : 7320
     * order_id : 4130
     * scores : [{"star_id":1,"count":4,"evaluate_condition_id":1}]
     */
    private int hotel_id;
    private int order_id;
    private String note;
    private List<ScoresBean> scores;
    private List<String> images;

    /**
     * note and images are not taken here and stay null until setNote and setImages are called.
     */
    public HotelCommentBody(int hotel_id, int order_id, List<ScoresBean> scores) {
        this.hotel_id = hotel_id;
        this.order_id = order_id;
        this.scores = scores;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The list is kept by reference rather than copied.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public String toString() {
        return "HotelCommentBody{" +
                "hotel_id=" + hotel_id +
                ", order_id=" + order_id +
                ", note='" + note + '\'' +
                ", scores=" + scores +
                ", images=" + images +
                '}';
    }

    /**
     * Immutable score entry whose three values all come from the constructor.
     */
    public static class ScoresBean {
        /**
         * star_id : 1
         * count : 4
         * evaluate_condition_id : 1
         */

        private int star_id;
        private int count;
        private int evaluate_condition_id;

        public ScoresBean(int star_id, int count, int evaluate_condition_id) {
            this.star_id = star_id;
            this.count = count;
            this.evaluate_condition_id = evaluate_condition_id;
        }

        public int getStar_id() {
            return star_id;
        }

        /**
         * Returns the stored int widened to float, so a count of 4 comes back as 4.0f.
         */
        public float getCount() {
            return count;
        }

        public int getEvaluate_condition_id() {
            return evaluate_condition_id;
        }

        @Override
        public String toString() {
            return "ScoresBean{" +
                    "star_id=" + star_id +
                    ", count=" + count +
                    ", evaluate_condition_id=" + evaluate_condition_id +
                    '}';
        }
    }
}
