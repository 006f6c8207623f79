/*
 * Carries the store home page as three read-only lists, each with its own nested row type. Banner
 * entries have an image, an optional video and a type and type_id pair. Best sellers have a price,
 * and good-things entries have an image and a type. Each getter returns the list field itself, so
 * a section missing from the source reads as null and must be checked before use.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The store home: banner products, best sellers and good-things entries.
 */
public class StoreHomeBean implements Serializable {
    private List<RecommendProductsBean> recommend_products;
    private List<SellWellsBean> sell_wells;
    private List<GoodThingsBean> good_things;

    public List<RecommendProductsBean> getRecommend_products() {
        return recommend_products;
    }

    public List<SellWellsBean> getSell_wells() {
        return sell_wells;
    }

    public List<GoodThingsBean> getGood_things() {
        return good_things;
    }

    public static class RecommendProductsBean implements Serializable {
        private String id;
        private String name;
        private String title;
        private String small_img;
        /**
         * loop_type, type and type_id are kept raw; nothing here interprets them, so the code
         * reading them decides what each value means.
         */
        private int loop_type;
        private String video_url;
        private int type;
        private String type_id;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getSmall_img() {
            return small_img;
        }

        public int getLoop_type() {
            return loop_type;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getType() {
            return type;
        }

        public String getType_id() {
            return type_id;
        }
    }

    /**
     * Has the same fields as ProductItemBean but is a different type, so rows must be copied field
     * by field to pass one where the other is expected.
     */
    public static class SellWellsBean implements Serializable {
        private String id;
        private String name;
        private String description;
        private String small_img;
        private String price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getSmall_img() {
            return small_img;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class GoodThingsBean implements Serializable {
        private String id;
        private String title;
        private String image;
        private int type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }
    }
}
