/*
 * Constants shared by the card screens: string codes for card types, keys for Intent extras, and
 * integer codes for activity requests and results. Only REQUEST_PAPERS is used in the bind-card
 * code below, where it tags the document-type picker request.
 */
package com.talrolor.card.common;

public class CardConstant {
    /**
     * 用户权限卡种类
     */
    public static final String CARD_TYPE_VIP = "VVIP";
    public static final String CARD_TYPE_DZ = "DZK";
    public static final String CARD_TYPE_FZ = "3FFZK";
    public static final String CARD_TYPE_YZ = "YZK";

    /**
     * Keys for extras passed between the card screens in Intents.
     */
    public final static String INTENT_DESC = "desc";
    public final static String INTENT_CARD_DATA = "card_detail";
    public final static String INTENT_FROM = "from";
    public final static String INTENT_FROM_DESC = "from_detail";
    public final static String INTENT_FROM_SHOW = "is_show";
    public final static String INTENT_FROM_RECHARGE = "from_recharge";
    public final static String INTENT_FROM_WITHDRAWAL = "from_withdrawal";
    public final static String INTENT_REFRESH = "is_refresh";
    public final static String INTENT_TITLE = "desc_title";

    public final static String RESULT_CUSTOM_MONEY = "custom";

    /**
     * Request and result codes run from 100 to 108 without gaps, so each value is distinct and one
     * onActivityResult can tell them all apart.
     */
    public final static int REQUEST_DESC = 100;
    public final static int REQUEST_PAPERS = 101;
    public final static int REQUEST_PAY = 102;
    public final static int REQUEST_DETAIL = 103;
    public final static int RESULT_PAY_SUCCESS = 104;
    public final static int REQUEST_CUSTOM = 105;
    public final static int REQUEST_WITHDRAWAL = 106;
    public final static int RESULT_BIND_SUCCESS = 107;
    public final static int REQUEST_QRCODE = 108;
}
