/*
 * Watches one fixed screenshot directory and posts MessageEvent(125) on the default EventBus
 * whenever a file is created there with a non-null path.
 */
package com.talrolor.servcie;

import android.os.FileObserver;

import com.talrolor.library.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class ScreenCaptureReceiver extends FileObserver {
    private static final String SCREENSHOT_DIR = "/storage/emulated/0/Pictures/Screenshots";

    public ScreenCaptureReceiver() {
        // FileObserver reports nothing until startWatching() is called on this instance.
        super(SCREENSHOT_DIR, FileObserver.CREATE);
    }

    @Override
    public void onEvent(int event, String path) {
        if (event == FileObserver.CREATE && path != null) {
            EventBus.getDefault().post(new MessageEvent(125));
        }
    }
}
