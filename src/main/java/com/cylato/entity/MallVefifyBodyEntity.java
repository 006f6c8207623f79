/*
 * Holds a mall order's figures before it is placed: amount, postage and subtotal as doubles, an
 * is_exchanged flag, a supplier_id, a list of nested ProductsBean entries and a UserInfoBean with
 * the address. All fields are read-only and filled by direct writes.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A mall order before it is placed: its products, postage and address.
 */
public class MallVefifyBodyEntity implements Serializable {
    /**
     * amount, postage and subtotal are separate stored values. This class computes none of them
     * from the others, so each is shown as received.
     */
    private double amount;
    private int is_exchanged;
    private double postage;
    private double subtotal;
    private int supplier_id;
    private List<ProductsBean> products;
    private UserInfoBean user_info;

    public double getAmount() {
        return amount;
    }

    public int getIs_exchanged() {
        return is_exchanged;
    }

    public double getPostage() {
        return postage;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public int getSupplier_id() {
        return supplier_id;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    /**
     * Distinct from the top-level ProductsBean: it has no ids, and its sku is a list of name pairs
     * rather than one String.
     */
    public static class ProductsBean implements Serializable {
        private String product_name;
        private String product_image;
        private String price;
        private int num;
        private List<SkuBean> sku;

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        public List<SkuBean> getSku() {
            return sku;
        }

        /**
         * One attribute name with its chosen value name, both Strings.
         */
        public static class SkuBean implements Serializable {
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

    /**
     * Same fields as MallAddressEntity.NativeMapBean but a separate type, so moving data between
     * them means copying each field.
     */
    public static class UserInfoBean implements Serializable {
        private int id;
        private String realname;
        private String mobile;
        private String full_name;
        private String address;

        public int getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getAddress() {
            return address;
        }
    }
}
