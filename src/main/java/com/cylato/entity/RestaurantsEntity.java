/*
 * Holds a takeaway restaurant and its menu on three nested levels: FoodBean sections with their
 * own start and end times, ListBeanX sub-groups by type, and ListBean dishes with their tastes.
 * Most fields have getters only. The settable ones on ListBean (choiceNum, tasteList, totalPrice,
 * specifications, tastestr, type and the times) and TastesBean.selected can be changed after
 * loading, so one object carries both the menu data and the current selection. Every holder of the
 * same object sees those changes.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A takeaway restaurant with its menu.
 */
public class RestaurantsEntity implements Serializable {
    private String restaurant_name;
    private String restaurant_type;
    private String image_url;
    /**
     * Stored as a float. For example, 4.7 kept as a float reads back as 4.699999809265137 when
     * widened to double.
     */
    private float evaluate;
    private int comment;
    private int takes_time;
    private int restaurant_online_status;
    private String rule_feeding;
    /**
     * Null until filled, so looping over it without a null check throws a NullPointerException.
     */
    private List<FoodBean> food;

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public String getRestaurant_type() {
        return restaurant_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public float getEvaluate() {
        return evaluate;
    }

    public int getComment() {
        return comment;
    }

    public int getTakes_time() {
        return takes_time;
    }

    public int getRestaurant_online_status() {
        return restaurant_online_status;
    }

    public String getRule_feeding() {
        return rule_feeding;
    }

    public List<FoodBean> getFood() {
        return food;
    }

    /**
     * A menu section with its own start and end time strings. Its list nests ListBeanX sub-groups,
     * which in turn hold the dishes.
     */
    public static class FoodBean implements Serializable {
        private String type;
        private String start_time;
        private String end_time;
        private List<ListBeanX> list;

        public String getType() {
            return type;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        /**
         * A sub-group named by type whose list holds the dishes. setType relabels the group
         * without touching its dishes.
         */
        public static class ListBeanX implements Serializable {
            private String type;
            private List<ListBean> list;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * A dish. Some fields are only read, such as id, name, price, stock and tastes. Others
             * can be set after loading to track a selection.
             */
            public static class ListBean implements Serializable {
                private int id;
                private String type;
                private String name;
                private String image;
                private String description;
                private double price;
                private int stock;
                /**
                 * Starts at 0 and changes only through setChoiceNum. Nothing here limits it by
                 * stock, so it can be set above stock or below 0.
                 */
                private int choiceNum;
                private String start_time;
                private String end_time;
                private String package_element;
                private String story_title;
                private String story_content;
                private List<TastesBean> tastes;
                /**
                 * Starts as an empty ArrayList, so getTasteList is non-null by default, unlike
                 * tastes. setTasteList(null) removes that guarantee. The getter returns the field
                 * itself, so adding to the returned list changes this dish.
                 */
                private List<String> tasteList = new ArrayList<>();
                /**
                 * Not computed from price or choiceNum; it holds whatever setTotalPrice last
                 * stored, and 0.0 before that. For example, price 12.0 with choiceNum 2 still
                 * reads 0.0 until a caller stores 24.0.
                 */
                private double totalPrice;
                private int specifications;
                private String detail_img;
                private int open_type;
                /**
                 * Has a setter but no getter, so the stored string is reached only by reading the
                 * field directly, for example through serialization.
                 */
                private String tastestr;

                public int getId() {
                    return id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getName() {
                    return name;
                }

                public String getImage() {
                    return image;
                }

                public String getDescription() {
                    return description;
                }

                public double getPrice() {
                    return price;
                }

                public int getStock() {
                    return stock;
                }

                public int getChoiceNum() {
                    return choiceNum;
                }

                public void setChoiceNum(int choiceNum) {
                    this.choiceNum = choiceNum;
                }

                public String getStart_time() {
                    return start_time;
                }

                public void setStart_time(String start_time) {
                    this.start_time = start_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public String getPackage_element() {
                    return package_element;
                }

                public String getStory_title() {
                    return story_title;
                }

                public String getStory_content() {
                    return story_content;
                }

                public List<TastesBean> getTastes() {
                    return tastes;
                }

                public List<String> getTasteList() {
                    return tasteList;
                }

                public void setTasteList(List<String> tasteList) {
                    this.tasteList = tasteList;
                }

                public double getTotalPrice() {
                    return totalPrice;
                }

                public void setTotalPrice(double totalPrice) {
                    this.totalPrice = totalPrice;
                }

                public int getSpecifications() {
                    return specifications;
                }

                public void setSpecifications(int specifications) {
                    this.specifications = specifications;
                }

                public String getDetail_img() {
                    return detail_img;
                }

                public int getOpen_type() {
                    return open_type;
                }

                public void setTastestr(String tastestr) {
                    this.tastestr = tastestr;
                }

                public static class TastesBean implements Serializable {
                    private int id;
                    private String name;
                    private double price;
                    /**
                     * False until set. TastesBean objects live in the dish's tastes list, so
                     * selecting one shows up wherever that same dish object is held.
                     */
                    private boolean selected;

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public boolean isSelected() {
                        return selected;
                    }

                    public void setSelected(boolean selected) {
                        this.selected = selected;
                    }
                }
            }
        }
    }
}
