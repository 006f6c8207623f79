/*
 * Carries a return's detail as read-only data: a String id, numeric status and order_type, the
 * parcel number, product lines as the package-level ProductsBean, display rows with image URLs, a
 * title and subtitle pair, and the supplier block with the address goods go back to. Only getters
 * exist, so every value comes from deserialization or reflection. Any absent object or list reads
 * as null, and the chain getSupplier_info().getRefund_info() needs a null check at each step.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A return's detail: status, products, rows (with images), the supplier's return address and the parcel number.
 */
public class MallRefundDetailEntity implements Serializable {
    /**
     * The id is a String here, unlike the int id of MallOrdersEntity.OrderInfoBean, so matching
     * the two needs a conversion.
     */
    private String id;
    private int status;
    private int order_type;
    private String mailno;
    private List<ProductsBean> products;
    private List<DistributionInfoBean> distribution_info;
    private RefundMsgBean refund_msg;
    private SupplierInfoBean supplier_info;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getMailno() {
        return mailno;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public List<DistributionInfoBean> getDistribution_info() {
        return distribution_info;
    }

    public RefundMsgBean getRefund_msg() {
        return refund_msg;
    }

    public SupplierInfoBean getSupplier_info() {
        return supplier_info;
    }

    public static class DistributionInfoBean implements Serializable {
        private String title;
        private String desc;
        private List<String> images;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public List<String> getImages() {
            return images;
        }
    }

    public static class RefundMsgBean implements Serializable {
        private String title;
        private String sub_title;

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }
    }

    /**
     * Distinct from MallOrdersEntity.SupplierInfoBean despite the same simple name: its id is a
     * String and it adds refund_info, so refer to it through the outer class.
     */
    public static class SupplierInfoBean implements Serializable {
        private String id;
        private RefundInfoBean refund_info;

        public String getId() {
            return id;
        }

        public RefundInfoBean getRefund_info() {
            return refund_info;
        }

        public static class RefundInfoBean implements Serializable {
            private String realname;
            private String mobile;
            private String address;

            public String getRealname() {
                return realname;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
