/*
 * Wraps a list of rating categories, each a StarBean with a name and a count. The list is stored
 * as passed in and handed back as the same reference, so callers share it.
 */
package com.talrolor.hotel.bean;

import java.util.List;

public class CommentConditionsBean {

    /**
     * star:[
     *      {"id":1,"name":"服务","count":20,"evaluate_condition_id":1}
     * ]
     */

    private List<StarBean> star;

    /**
     * Keeps the caller's list rather than a copy, and a null argument is stored as is.
     */
    public CommentConditionsBean(List<StarBean> star) {
        this.star = star;
    }

    public List<StarBean> getStar() {
        return star;
    }

    /**
     * Prints each StarBean through the list's own toString.
     */
    @Override
    public String toString() {
        return "CommentConditionsBean{" +
                "start=" + star +
                '}';
    }

    /**
     * Rating category; its constructor sets only name and count, so id and evaluate_condition_id
     * stay 0 for objects built through it.
     */
    public static  class StarBean {
        /**
         * id : 1
         * name : 服务
         * evaluate_condition_id : 1
         * count : 20
         */

        private int id;
        private String name;
        private int evaluate_condition_id;
        private int count;

        public StarBean(String name, int count) {
            this.name = name;
            this.count = count;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getEvaluate_condition_id() {
            return evaluate_condition_id;
        }

        public int getCount() {
            return count;
        }

        @Override
        public String toString() {
            return "StarBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", evaluate_condition_id='" + evaluate_condition_id + '\'' +
                    ", count=" + count +
                    '}';
        }
    }
}
