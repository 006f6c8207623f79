/*
 * Models a merchant menu in two levels: each DishesEntity holds ListBeanX groups, and each group
 * holds two dish lists. Both levels carry their own select and expanded flags. Setting one level's
 * flag never changes the other's, so the caller updates the groups when a category changes. Every
 * field has a setter, so the menu can be rebuilt or reordered in place.
 */
package com.talrolor.takeaway.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A first-level menu category of a merchant (is_hot marks the hot-sale one), holding its
 * second-level groups, each holding dishes.
 */
public class DishesEntity implements Serializable {
    private String type;
    /**
     * is_hot, open_type and required are raw ints; nothing here interprets them, so their values
     * mean only what the reading code checks.
     */
    private int is_hot;
    private int open_type;
    private boolean select;
    private boolean expanded;
    /**
     * Null until set or filled, so check it before iterating.
     */
    private List<ListBeanX> list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /** A second-level group; listInvalid holds its dishes that cannot be ordered now. */
    public static class ListBeanX implements Serializable {
        /**
         * This is an int, while ChoiceAssociatedGoodsEvent carries type_id as a String, so
         * matching needs a conversion: a type_id of 12 matches the event string "12" through
         * String.valueOf.
         */
        private int type_id;
        private String type;
        private String up_type;
        private int is_hot;
        private int required;
        private boolean select;
        private boolean expanded;
        private List<RestaurantFoodEntity> list;
        /**
         * Kept apart from list, and nothing here stops the same dish from appearing in both, so
         * code that counts a group's dishes must decide whether to include these.
         */
        private List<RestaurantFoodEntity> listInvalid;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUp_type() {
            return up_type;
        }

        public void setUp_type(String up_type) {
            this.up_type = up_type;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public int getRequired() {
            return required;
        }

        public void setRequired(int required) {
            this.required = required;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public List<RestaurantFoodEntity> getList() {
            return list;
        }

        public void setList(List<RestaurantFoodEntity> list) {
            this.list = list;
        }

        public List<RestaurantFoodEntity> getListInvalid() {
            return listInvalid;
        }

        public void setListInvalid(List<RestaurantFoodEntity> listInvalid) {
            this.listInvalid = listInvalid;
        }

    }
}
