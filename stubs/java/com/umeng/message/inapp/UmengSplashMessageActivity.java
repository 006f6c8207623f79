/* Stand-in for Umeng push in-app messages (a service, not rebuilt): a splash with no message to show; unless
 * onCustomPretreatment handles the start itself, it opens InAppMessageManager's main activity path and closes. */
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengSplashMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onCustomPretreatment()) {
            return;
        }
        String path = InAppMessageManager.getInstance(this).mainActivityPath;
        if (path != null) {
            startActivity(new Intent().setClassName(this, path));
        }
        finish();
    }

    /** Returns true when the subclass has handled the start itself. */
    public boolean onCustomPretreatment() {
        return false;
    }
}
