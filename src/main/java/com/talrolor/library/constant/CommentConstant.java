/*
 * Holds the type codes and intent keys shared by the comment screens. The integer codes 1 to 7 say
 * which kind of item or order a comment is for, 800 marks a successful post, and the strings name
 * intent extras.
 */
package com.talrolor.library.constant;

public class CommentConstant {

    /**
     * 场馆
     */
    public static final int TYPE_VENUE = 1;

    /**
     * 场馆支付订单
     */
    public static final int TYPE_VENUE_ORDER = 2;

    /**
     * 文艺支付订单
     */
    public static final int TYPE_ARTS_ORDER = 3;

    /**
     * 餐厅支付订单
     */
    public static final int TYPE_RESTAURANT_ORDER = 4;


    /**
     * The type codes 1 to 7 are all distinct, so a single INTENT_TYPE extra can carry any one of
     * them without ambiguity.
     */
    public static final int TYPE_HOTEL = 5;


    public static final int TYPE_MALL = 6;

    public static final int TYPE_VENUE_NEW = 7;


    /**
     * 评论发布成功
     */
    public static final int COMMENT_EDIT_SUCCESS = 800;
    /**
     * intent key
     * 场馆ID
     */
    public static final String INTENT_VENUE_ID = "venue_id";

    /**
     * intent key
     * 支付ID
     */
    public static final String INTENT_ORDER_ID = "order_id";

    /**
     * intent key
     * 名称
     */
    public static final String INTENT_NAME = "name";

    /**
     * 类型
     */
    public static final String INTENT_TYPE = "type";


}
