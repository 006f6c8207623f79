package com.talrolor.library.utils;

/**
 * 业务常量与几个全局状态
 */
public class Constants {
    /** 购物车：普通模式 / 管理（删除）模式，SHOPPINGCARTSTATUS 是当前模式 */
    public static final int DEFAULTPATTERN = 0;
    public static final int MANAGERPATTERN = 1;
    public static int SHOPPINGCARTSTATUS = DEFAULTPATTERN;

    /** 未使用的优惠券数量（我的页面红点） */
    public static int COUPON_NUMBER = 0;

    /** 参与人关系：relation_type 从1开始，对应 RELATIONS[relation_type - 1]，1 是本人 */
    public static final String[] RELATIONS = {"本人", "父母", "配偶", "子女", "亲戚", "朋友", "其他"};
    public static final int IAM = 1;

    /** 订单配送方式：快递（另一种是自提） */
    public static final int LOGISTICS = 1;

    /** 客服：售前 / 售后 */
    public static final int PRESALE = 1;
    public static final int AFTERSALE = 2;

    /** 提现方式：微信（1 是支付宝） */
    public static final int CASH_TYPE_WXCHAT = 2;

    /** 邀请车辆的身份：0 本人，1 他人；INVITECARIDENTITY 是当前身份 */
    public static int INVITECARIDENTITY = 0;
    public static final int INVITECARIDENTITY_OTHER = 1;

    /** 活动：仅业主可报名（权限状态和用户 owner 取此值） */
    public static final int PERMISSIONS_STATE = 1;
    /** 活动：已报名 */
    public static final int IACTIVITIES_APPLY = 1;
    /** 活动：免费 */
    public static final int ACTIVITIESFREE = 1;
    /** 报名条件：单选、输入框，是否必填 */
    public static final int SINGLECHOICE = 1;
    public static final int INPUTBOX = 3;
    public static final int REQUIRED = 1;
    /** 没有优惠码 */
    public static final int NO_PROMOTIONCODE = 0;
    /** 已评价 */
    public static final int IS_COMMENT = 1;
    /** 餐厅营业类型：点餐 */
    public static final int FOOD_TYPE = 1;
}
