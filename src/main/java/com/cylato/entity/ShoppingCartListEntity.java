/*
 * Holds one supplier's group of cart items together with the selection state around it. The group
 * has checked, choosed, flag and editor booleans, and each CartsBean has its own checked and
 * choosed flags plus a settable num. Selection and quantity therefore live on the objects
 * themselves. Nothing here keeps the group flags and the item flags in step, so code that toggles
 * one must update the other.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One supplier's products in the cart.
 */
public class ShoppingCartListEntity implements Serializable {
    private String supplier_name;
    /**
     * Read through isChecked but has no setter, unlike choosed, so it keeps the value it was
     * loaded with.
     */
    private boolean checked;
    private boolean choosed;
    /**
     * Has a setter but no getter.
     */
    private boolean flag;
    private boolean editor;
    private List<CartsBean> carts;

    public String getSupplier_name() {
        return supplier_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public List<CartsBean> getCarts() {
        return carts;
    }

    /**
     * Whether the supplier's group is in edit mode (the store's ShopcartAdapter switches it).
     */
    public boolean isEditor() {
        return editor;
    }

    public void setEditor(boolean editor) {
        this.editor = editor;
    }

    public static class CartsBean implements Serializable {
        private int product_id;
        private int card_id;
        private String product_name;
        private String small_img;
        /**
         * A double unit price. A line total is not stored and has to be computed from this and
         * num, for example 19.9 × 2 = 39.8.
         */
        private double product_price;
        /**
         * A read-only count kept as received, separate from num, which setNum may change; the two
         * can differ.
         */
        private int product_num;
        private int product_is_onshelf;
        private int num;
        private boolean checked;
        private boolean choosed;
        private SkuBean sku;

        public int getProduct_id() {
            return product_id;
        }

        public int getCard_id() {
            return card_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getSmall_img() {
            return small_img;
        }

        public double getProduct_price() {
            return product_price;
        }

        public int getProduct_num() {
            return product_num;
        }

        public int getProduct_is_onshelf() {
            return product_is_onshelf;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        public SkuBean getSku() {
            return sku;
        }

        public static class SkuBean implements Serializable {
            private int sku_id;
            /**
             * Each AttrsBean pairs an attribute name with the name of its chosen value. The list
             * is null when absent.
             */
            private List<AttrsBean> attrs;

            public int getSku_id() {
                return sku_id;
            }

            public List<AttrsBean> getAttrs() {
                return attrs;
            }

            public static class AttrsBean implements Serializable {
                private String attrs_name;
                private String attr_values_name;

                public String getAttrs_name() {
                    return attrs_name;
                }

                public String getAttr_values_name() {
                    return attr_values_name;
                }
            }
        }
    }
}
