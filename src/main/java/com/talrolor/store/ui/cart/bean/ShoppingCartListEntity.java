/*
 * Holds one supplier's cart lines plus view state. The supplier id, name and carts list arrive
 * only by deserialization or reflection. Setters from the screen change choosed, editor and flag
 * on the group, and choosed and num on each line. The group's choosed and each line's choosed are
 * separate fields that nothing here keeps in step, so checking a group must also set every line by
 * the caller.
 */
package com.talrolor.store.ui.cart.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The cart goods of one supplier, with the screen's check and edit states.
 */
public class ShoppingCartListEntity implements Serializable {
    private String supplier_id;
    private String supplier_name;
    private boolean choosed;
    private boolean editor;
    private boolean flag;
    private List<CartsBean> carts;

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public boolean isEditor() {
        return editor;
    }

    public void setEditor(boolean editor) {
        this.editor = editor;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public List<CartsBean> getCarts() {
        return carts;
    }

    public static class CartsBean implements Serializable {
        private String cart_id;
        private String product_id;
        private String sku_id;
        private String product_name;
        private String product_image;
        private String small_img;
        private String product_price;
        private String sku_name;
        /**
         * num is the only product field with a setter, so on-screen quantity changes are written
         * here; product_num is a separate int that setNum does not touch.
         */
        private int num;
        private int product_num;
        private int product_is_onshelf;
        private int product_is_valid;
        private boolean choosed;

        public String getCart_id() {
            return cart_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getSmall_img() {
            return small_img;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getSku_name() {
            return sku_name;
        }

        public int getNum() {
            return num;
        }

        /**
         * Stores the value as given; no bound against zero or product_num is checked here.
         */
        public void setNum(int num) {
            this.num = num;
        }

        public int getProduct_num() {
            return product_num;
        }

        public int getProduct_is_onshelf() {
            return product_is_onshelf;
        }

        public int getProduct_is_valid() {
            return product_is_valid;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }
    }
}
