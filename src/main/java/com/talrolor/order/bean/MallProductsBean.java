/*
 * Describes one product line of a mall order: name, image, quantity, price and SKU, a state code
 * and a return_type, exposed through getters only.
 */
package com.talrolor.order.bean;

public class MallProductsBean {
    private int order_product_id;
    private int product_id;
    private int num;
    private String product_name;
    private String product_image;
    private String price;
    private String sku;
    private int state;
    private int return_type;

    /**
     * Sets only the display fields. order_product_id, product_id and return_type have no setter,
     * so they stay 0 on instances built here.
     */
    public MallProductsBean(String product_name, String product_image, int num, String price, String sku, int state) {
        this.product_name = product_name;
        this.product_image = product_image;
        this.num = num;
        this.price = price;
        this.sku = sku;
        this.state = state;
    }

    public int getOrder_product_id() {
        return order_product_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public int getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public int getState() {
        return state;
    }

    public int getReturn_type() {
        return return_type;
    }

    @Override
    public String toString() {
        // Prints only product_name, so log output identifies a product by name alone.
        return "MallProductsBean{product_name='" + product_name + "'}";
    }
}
