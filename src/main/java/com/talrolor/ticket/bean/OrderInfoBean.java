/*
 * Models the order-detail response as a tree of nested types: activity, location, extra info rows,
 * travellers and the core order block. OrderInfo carries the status, the ticket note, the contact,
 * the partner and ticket lists, and three price strings that its getters turn into currency text
 * or numbers. Partner and its Value are inner classes, so each instance is tied to an enclosing
 * instance; the other nested types are static. Apart from OrderInfo's constructor and status
 * setter, the types expose only getters.
 */
package com.talrolor.ticket.bean;

import com.talrolor.library.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class OrderInfoBean {

    private ActivityInfo activityInfo;//{}        活动信息
    private LocationBean location;//{}            活动地址
    private List<OrderOtherInfo> orderOtherInfo;//        订单其他信息
    private List<Partner> partnersInfo;//[]            出行人信息
    private OrderInfo orderInfo;//{}        订单信息
    //1:在线支付 2:门店支付 3:微信公众号 4:小程序
    private int payType;
    private String payH5;

    public OrderInfoBean() {
    }

    public String getPayH5() {
        return payH5;
    }

    public int getPayType() {
        return payType;
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public LocationBean getLocation() {
        return location;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public List<OrderOtherInfo> getOrderOtherInfo() {
        return orderOtherInfo;
    }

    public List<Partner> getPartnersInfo() {
        return partnersInfo;
    }

    /**
     * Core order block. Prices are kept as raw strings, and the getters below either format them
     * for display or parse them as numbers.
     */
    public static class OrderInfo {
        private int status;//0:已取消   1:待付款-未锁位  2:待付款-已锁位  3:已付款  4:已退款   5:已验票 9未上线（测试使用）
        private TicketNoteBean ticketNote;
        private String statusName;// 订单状态
        private String createdAt;//下单时间
        private String lockSeatTime;//锁定位置时间
        private int waitPaymentTime;//支付时间剩余时间  秒
        private String purchaseAuthName;//权益
        private UserInfo contactUserInfo;
        List<PartnerStatusBean> partners;//出行人信息
        List<TicketInfoBean> ticketInfo;//票项
        private String ticketTotalPrice;//票面金额
        private String ticketPurchasePrice;//实际金额
        private String ticketDiscountPrice;//优惠金额

        public int getStatus() {
            return status;
        }

        /**
         * Stores the code and always replaces statusName with one fixed label, regardless of the
         * value passed.
         */
        public void setStatus(int status) {
            this.status = status;
            statusName = "交易关闭";
        }

        public String getStatusName() {
            return statusName;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getLockSeatTime() {
            return lockSeatTime;
        }

        public int getWaitPaymentTime() {
            return waitPaymentTime;
        }

        public List<PartnerStatusBean> getPartners() {
            return partners;
        }

        public static class UserInfo {
            private String name;//联系人姓名
            private String phoneNumber;//联系人电话


            public String getName() {
                return name;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }
        }

        public UserInfo getContactUserInfo() {
            return contactUserInfo;
        }

        public List<TicketInfoBean> getTicketInfo() {
            return ticketInfo;
        }

        public TicketNoteBean getTicketNote() {
            return ticketNote;
        }

        public String getTicketTotalPrice() {
            return "¥" + StringUtils.subZeroAndDot(ticketTotalPrice);
        }

        public String getTicketPurchasePrice() {
            return "¥" + StringUtils.subZeroAndDot(ticketPurchasePrice);
        }

        /**
         * Display form prefixed with "-¥". Use getTicketDiscountPrice when the raw string is
         * needed.
         */
        public String getTicketDiscountPriceString() {
            return "-¥" + StringUtils.subZeroAndDot(ticketDiscountPrice);
        }

        public String getTicketDiscountPrice() {
            return ticketDiscountPrice;
        }

        /**
         * Parses the purchase price, not the total or the discount. A null value throws
         * NullPointerException, and text that is not a float throws NumberFormatException.
         */
        public float getPrice() {
            return Float.parseFloat(ticketPurchasePrice);
        }

        /**
         * Assigns status directly without touching statusName. Every other field, including the
         * price strings, stays null, so getPrice on such an instance would throw.
         */
        public OrderInfo(int status, TicketNoteBean ticketNote) {
            this.status = status;
            this.ticketNote = ticketNote;
        }

        public String getPurchaseAuthName() {
            return purchaseAuthName;
        }
    }

    /**
     * A display row that pairs a title with its desc value. Type selects how the value is
     * rendered, using the codes listed beside the field.
     */
    public static class OrderOtherInfo {

        private String title;//字段名称
        private String desc;//字段值
        private int type;//制作如何展示  1:默认    2：加单位电话


        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Traveller entry holding a list of option title/value pairs. As an inner class, each instance
     * keeps a reference to an enclosing OrderInfoBean, and each Value likewise keeps one to its
     * Partner.
     */
    public class Partner implements Serializable {
        String actor_num;
        List<Value> optionValues;

        public List<Value> getOptionValues() {
            return optionValues;
        }

        public String getActor_num() {
            return actor_num;
        }

        @Override
        public String toString() {
            return "Partner{" +
                    "actor_num='" + actor_num + '\'' +
                    ", optionValues=" + optionValues +
                    '}';
        }

        public class Value implements Serializable {
            String title;
            String value;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }
        }
    }

    /**
     * Activity summary whose refund flags arrive as ints. getAllowRefund turns allowRefund into a
     * boolean (1 is true, any other value false), while activityEnableRefund is returned raw.
     */
    public static class ActivityInfo implements Serializable {

        String id;
        int allowRefund;
        String title;
        private String imagePathThumb;
        String noticeUrl;
        int activityEnableRefund;
        String startDateTime;
        List<LocationBean> location;

        public String getId() {
            return id;
        }

        public String getImagePathThumb() {
            return imagePathThumb;
        }

        public boolean getAllowRefund() {
            return allowRefund == 1;
        }

        public String getTitle() {
            return title;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }

        public int getActivityEnableRefund() {
            return activityEnableRefund;
        }

        public String getStartDateTime() {
            return startDateTime;
        }

        public List<LocationBean> getLocation() {
            return location;
        }
    }
}
