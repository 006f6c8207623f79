/* Stand-in for Umeng push (a service, not rebuilt): the activity a push notification's click opens; when its intent
 * carries a message ("body" extra, the message JSON) it hands the intent to onMessage. */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatchMessage(intent);
    }

    private void dispatchMessage(Intent intent) {
        if (intent != null && intent.getStringExtra("body") != null) {
            onMessage(intent);
        }
    }

    public void onMessage(Intent intent) {
    }
}
