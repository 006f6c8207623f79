/*
 * Intent extra keys for the chosen credential type and the full type list in a screen's result.
 */
package com.talrolor.credentials.constant;

public class CredentialsConstant {

    /**
     * 窗口返回标记：证件类型名称
     */
    public final static String INTENT_PAPERS_SELECT = "name";

    /**
     * 窗口返回标记：证件类型数据
     */
    public final static String INTENT_PAPERS_DATA = "date";
}
