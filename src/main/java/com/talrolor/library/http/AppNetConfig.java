package com.talrolor.library.http;

import android.net.Uri;

public class AppNetConfig {

        /**
         * These defaults point at production until getHttpUrl is called. Any request made before
         * that call goes to these hosts.
         */
        public static String BASE_URL = "https://api.lakeside.example";
        public static String MAIL_H5_URL;//邮件H5
        public static String H5_URL   ;
        public static String api_channel = "android";
        public static boolean is_debug;
        public static String BASE_UD_URL = "https://helpdesk.lakeside.example/";

        public static String HTTP_URL = "https://api.lakeside.example";

        public static String TICKET_URL = "";

        public static String apiVersion = "1.0";

        public static String TOKEN;
        public static String AREA_ID = "";
        /**
         * This fallback token is used when the user has no login token of their own.
         */
        public static String DEFAULT_TOKEN = "VW5yZWdpc3RlcmVkX3VzZXJfdmlld192b3VjaGVy";
        public static int TICKET_SET_TYE=-1;//0测试环境   1beta环境   2生产环境
        public static String TICKET_SET_URL="";//0测试环境   1beta环境   2生产环境
        public static int OK = 200;
        public static int OK_1 = 201;
        public static int UD_OK = 1000;//udesk code
        public static int TOKEN_INVALID = 411;//token失效

        /**
         * Only indexes 0, 1 and 2 change anything. Any other value leaves every URL and
         * TICKET_SET_TYE (-1) as they are.
         */
        public static void getHttpUrl(int index) {
            switch (index) {

                case 0:     //测试环境
                    TICKET_SET_URL="https://h5-test.lakeside.example/seat/dist/#/";
                    TICKET_SET_TYE=0;
                    TICKET_URL = "https://h5fun-test.lakeside.example";
                    BASE_URL = "https://staging.lakeside.example";
                    H5_URL = "https://h5-test.lakeside.example/";
                    // This must come after H5_URL is set, since it is built from it.
                    MAIL_H5_URL = H5_URL + "lakeside_email";
                    break;

                case 1:    //生产环境公共apibeta环境

                    TICKET_SET_URL="https://h5.lakeside.example/seat/dist/#/";
                    TICKET_SET_TYE=1;
                    TICKET_URL = "https://fun-beta.lakeside.example";
                    BASE_URL = "https://app-beta.lakeside.example";
                    H5_URL = "https://h5.lakeside.example/";
                    MAIL_H5_URL = H5_URL+"lakeside_email";
                    break;

                case 2:      //正式环境
                    // Only the production case writes is_debug. Cases 0 and 1 keep whatever value
                    // it already had.
                    is_debug = false;
                    TICKET_SET_URL="https://h5.lakeside.example/seat/dist/#/";
                    TICKET_SET_TYE=2;
                    TICKET_URL = "https://fun-pro.lakeside.example";
                    BASE_URL = "https://api.lakeside.example";
                    H5_URL = "https://h5.lakeside.example/";
                    MAIL_H5_URL = H5_URL+"lakeside_email";
                    break;

            }
            applyBackend();
        }

        /**
         * When the system property cylato.backend names a backend (e.g. http://127.0.0.1:PORT/),
         * every host points at it; it stays in force over getHttpUrl.
         */
        public static void applyBackend() {
            String url = System.getProperty("cylato.backend");
            if (url == null || url.isEmpty()) {
                return;
            }
            BASE_URL = url;
            HTTP_URL = url;
            // joined with "/api/..." paths (CollectVerifyActivity): no trailing slash, as the hosts above
            TICKET_URL = url.replaceAll("/$", "");
            H5_URL = url;
            MAIL_H5_URL = H5_URL + "lakeside_email";
            BASE_UD_URL = url;
            TICKET_SET_URL = url + "seat/dist/#/";
        }

        /**
         * True for an http(s) url whose host is none of the app's own web hosts (those of H5_URL,
         * MAIL_H5_URL, TICKET_URL, TICKET_SET_URL and BASE_URL): the WebViews that carry the app's
         * JS bridge hand such a link to the system instead of loading it.
         */
        public static boolean isForeignWebUrl(String url) {
            Uri uri = Uri.parse(url);
            if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
                return false;
            }
            for (String own : new String[]{H5_URL, MAIL_H5_URL, TICKET_URL, TICKET_SET_URL, BASE_URL}) {
                if (own != null && uri.getHost() != null && uri.getHost().equalsIgnoreCase(Uri.parse(own).getHost())) {
                    return false;
                }
            }
            return true;
        }


}
