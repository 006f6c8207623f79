/*
 * One dish line in RestaurantCreatOrderBody's food_list: a food_id, a count and a list of taste
 * choices, each pairing a group_id with a tastes_id.
 */
package com.talrolor.takeaway.bean;

import java.io.Serializable;
import java.util.List;

public class FoodBean implements Serializable {

    String food_id;
    int count;
    List<Tastes> tastes_list;

    public FoodBean(String food_id, int count) {

        this.food_id = food_id;
        this.count = count;
    }

    public void setTastes_list(List<Tastes> tastes_list) {
        this.tastes_list = tastes_list;
    }

    public static class Tastes implements Serializable {

        String group_id;
        String tastes_id;

        public Tastes(String group_id, String tastes_id) {
            this.group_id = group_id;
            this.tastes_id = tastes_id;
        }

        /**
         * Changes the chosen taste without changing equality, since tastes_id takes no part in
         * equals or hashCode.
         */
        public void setTastes_id(String tastes_id) {
            this.tastes_id = tastes_id;
        }

        public String getTastes_id() {
            return tastes_id;
        }

        @Override
        public String toString() {
            return "Tastes{" +
                    "group_id='" + group_id + '\'' +
                    ", tastes_id='" + tastes_id + '\'' +
                    '}';
        }


        /**
         * Equality and hashCode use group_id alone and ignore tastes_id. For example,
         * Tastes("g1","t1").equals(Tastes("g1","t2")) is true. A HashSet therefore keeps at most
         * one Tastes per group, and a list's contains, indexOf or remove matches any entry of the
         * same group. Two null group_ids are equal, and both hash to 0.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Tastes tastes = (Tastes) o;
            return group_id != null ? group_id.equals(tastes.group_id) : tastes.group_id == null;
        }

        @Override
        public int hashCode() {
            return group_id != null ? group_id.hashCode() : 0;
        }


    }


}
