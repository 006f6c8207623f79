/*
 * Opens a URL through ARouter and picks the route from the URL's text: links containing innerlink
 * go to /udesk/main under the url key, and all others go to /udesk/question under data.
 */
package cn.udesk.utils;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public class UDIntentUtils {

    public static final String INTENT_DATA = "url";

    public static void showWebUrl(Context context, String url) {
        // url must be non-null, and lowercasing it first lets a mixed-case InnerLink match too.
        if (url.toLowerCase().contains("innerlink")) {
            Bundle bundle = new Bundle();
            bundle.putString(INTENT_DATA, url);
            ARouter.getInstance().build("/udesk/main")
                    .with(bundle)
                    .navigation();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("data", url);
            ARouter.getInstance()
                    .build("/udesk/question")
                    .with(bundle)
                    .navigation();
        }
    }

}
