/*
 * Opens the URL passed in the "url" Intent extra through IntentUtils.urlClick, then finishes at
 * once, so it never shows a screen of its own.
 */
package com.talrolor.udesk;

import android.app.Activity;
import android.os.Bundle;

import com.talrolor.udesk.utils.IntentUtils;

public class UDeskActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentUtils.urlClick(this,getIntent().getExtras().getString("url"));
        finish();
    }
}
