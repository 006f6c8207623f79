/*
 * Chooses one of two door-key web pages from the "type" extra before the shared web activity
 * builds its toolbar, and adds an "添加" action to the add-lock page that opens the lock scan
 * screen.
 */
package com.talrolor.bluetooth.ui.web;

import android.view.View;

import com.talrolor.bluetooth.ui.add.BluetoothAddActivity;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.IntentUtils;

/**
 * The door keys' web pages by the "type" extra: 1 the help page, 2 the guide to adding a lock,
 * whose "添加" starts the scan for a lock to bind.
 */
public class WebViewActivity extends com.talrolor.library.web.WebViewActivity {

    @Override
    public void initToolsbar() {
        // When the extra is missing the value defaults to 1; any value other than 2 gives the help
        // page.
        boolean add = getIntent().getIntExtra("type", 1) == 2;
        // The url and title extras are written onto this activity's own intent before the base
        // toolbar setup runs, replacing any the caller passed.
        getIntent().putExtra("url", AppNetConfig.H5_URL + (add ? "doorlock/dist/#/add" : "doorlock/dist/#/help"));
        getIntent().putExtra("title", add ? "添加门锁" : "帮助");
        super.initToolsbar();
        if (add) {
            // The title is set again, this time with a right-hand action; that is the only
            // difference between the add page and the help page.
            setTitle("添加门锁", "添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.showIntent(WebViewActivity.this, BluetoothAddActivity.class);
                }
            });
        }
    }
}
