/*
 * Gathers a product_id, a sku_id, a num and a list of AttributesBean pairs through setters only,
 * so a caller builds the object to be sent. Each pair holds an attrs_id and an attr_values_id as
 * Strings, while the product and sku ids are ints.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A product with its chosen attributes, to put into the cart.
 */
public class MallAttrsEntity implements Serializable {
    private int product_id;
    private int sku_id;
    private int num;
    private List<AttributesBean> attributes;

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setAttributes(List<AttributesBean> attributes) {
        this.attributes = attributes;
    }

    /**
     * A separate type from MallEntity.SkuBean.AttributesBean, which names its id attr_id rather
     * than attrs_id, so values are copied across field by field.
     */
    public static class AttributesBean implements Serializable {
        private String attrs_id;
        private String attr_values_id;

        public void setAttrs_id(String attrs_id) {
            this.attrs_id = attrs_id;
        }

        public void setAttr_values_id(String attr_values_id) {
            this.attr_values_id = attr_values_id;
        }
    }
}
