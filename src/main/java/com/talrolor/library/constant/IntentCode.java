package com.talrolor.library.constant;

/**
 * Request and result codes passed between activities. A receiver compares the code it gets against
 * these values, for example 2003 for RESULT_PAY versus 2005 for RESULT_CODE.
 */
public class IntentCode {
    public static final int REQUEST_CODE = 500;
    public static final int RESULT_CODE = 2005;
    public static final int RESULT_PAY = 2003;
    public static final int REQUEST_PAY = 2001;
    public static final int RESULT_ORDER_INVALID = 501;
    public static final int RESULT_SELECT_PERSON = 502;
    public static final int RESULT_PERSON_BACK = 503;
    public static final int ERROR_CODE  = -35016;
    public static final int ADDRESS  = 0;
}
