/*
 * Serializable bean holding one mall order's details as the server sends them: ids, money strings,
 * timing, buyer and supplier info, product and distribution lists, and status fields. Most getters
 * return raw fields. The postage and amount getters parse their stored strings into doubles and
 * fall back to 0. The nested user and supplier beans also implement Serializable, so the whole
 * order can travel as a serialized extra.
 */
package com.talrolor.store.oldrev.bean;

import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.store.bean.DistributionInfoBean;

import java.io.Serializable;
import java.util.List;

public class MallOrdersDetailEntity  implements Serializable {

    private String id;
    private String order_no;
    /**
     * Kept as text; getPostage converts it to a number only when StringUtils.isNum accepts it.
     */
    private String postage;
    /**
     * Kept as text and converted the same way as postage, by getAmount.
     */
    private String amount;
    private String order_created_time;
    private int wait_payment_time;
    private UserInfoBean user_info;
    private SupplierInfoBean supplier_info;
    /**
     * Resolves to the ProductsBean in this package, not the one in com.talrolor.store.bean used by
     * products_refund.
     */
    private List<ProductsBean> products;
    /**
     * Element type is com.talrolor.store.bean.ProductsBean, a different class from the one in the
     * products list.
     */
    private List<com.talrolor.store.bean.ProductsBean> products_refund;//可退商品
    private List<DistributionInfoBean> distribution_info;
    /**
     * Plain int whose values are not interpreted in this class.
     */
    private int order_type;
    /**
     * Mutable through setStatus so callers can update an order in place alongside status_name.
     */
    private int status;
    private String status_name;
    private int payType;
    private String payH5;

    /**
     * 	支付方式
     * @return
     */
    public int getPayType() {
        return payType;
    }


    /**
     * 	H5支付链接
     * @return
     */
    public String getPayH5() {
        return payH5;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    /**
     * Returns 0 for any value isNum rejects. Otherwise, for example "12.5" is parsed to 12.5 and
     * that double is passed through DoubleUtils.bigDecimal before being returned.
     */
    public double getPostage() {
        if (StringUtils.isNum(postage)){
            return DoubleUtils.bigDecimal(Double.parseDouble(postage));
        }
        return 0;
    }

    /**
     * Follows the same parse-or-0 rule as getPostage, so a non-numeric amount yields 0 rather than
     * an exception.
     */
    public double getAmount() {
        if (StringUtils.isNum(amount)){
            return DoubleUtils.bigDecimal(Double.parseDouble(amount));
        }
        return 0;
    }


    public String getOrder_created_time() {
        return order_created_time;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public SupplierInfoBean getSupplier_info() {
        return supplier_info;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public List<DistributionInfoBean> getDistribution_info() {
        return distribution_info;
    }


    /**
     * Buyer contact details; it is Serializable because it is a field of the serializable outer
     * bean.
     */
    public static class UserInfoBean implements Serializable {

        private String address;
        private String mobile;
        private String realname;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * Supplier details. Only name and service_num have setters, while id and exchanged_text are
     * read-only here.
     */
    public static class SupplierInfoBean implements Serializable {

        private String id;
        private String name;
        private String service_num;
        private String exchanged_text;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getService_num() {
            return service_num;
        }

        public void setService_num(String service_num) {
            this.service_num = service_num;
        }

        public String getExchanged_text() {
            return exchanged_text;
        }
    }



}
