/*
 * Holds the arts home's two lists in one response object. It and its nested classes have getters
 * only, so after an instance is built its values cannot be changed through its methods.
 */
package com.talrolor.arts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The works on the arts home: single shows and packages.
 */
public class ArtsItemsBean implements Serializable {
    /**
     * Either list stays null if its data is absent, so a missing list and an empty list are
     * different states.
     */
    private List<SingleItemsBean> single_items;
    private List<PackageItemsBean> package_items;

    public List<SingleItemsBean> getSingle_items() {
        return single_items;
    }

    public List<PackageItemsBean> getPackage_items() {
        return package_items;
    }

    public static class SingleItemsBean implements Serializable {
        private int id;
        private String name;
        private String small_img;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSmall_img() {
            return small_img;
        }
    }

    public static class PackageItemsBean implements Serializable {
        private int id;
        private String name;
        private String package_types_name;
        private String price;
        private String original_price;
        private String expire_name;
        /**
         * This is a boolean here, while OrderDetailBean keeps is_allow_refund as an int. Its
         * getter keeps the field's name, is_allow_refund(), instead of the usual isX form.
         */
        private boolean is_allow_refund;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPackage_types_name() {
            return package_types_name;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getExpire_name() {
            return expire_name;
        }

        public boolean is_allow_refund() {
            return is_allow_refund;
        }
    }
}
