/*
 * Singleton queue that shows dialogs one at a time. addDialog only enqueues. show displays the
 * next queued dialog unless the current one is still showing on a live page. Each shown dialog's
 * dismiss listener clears it and calls show again, so the queue drains as the user closes dialogs.
 */
package com.talrolor.library.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 弹窗排队：一次只显示一个，关掉一个再显示下一个
 */
public class DialogQueueUtils {
    private static DialogQueueUtils instance;
    private final Queue<Dialog> dialogQueue = new LinkedList<>();
    private Dialog currentDialog;

    public static synchronized DialogQueueUtils getInstance() {
        if (instance == null) {
            instance = new DialogQueueUtils();
        }
        return instance;
    }

    public void addDialog(Dialog dialog) {
        // Null, already-queued or currently shown dialogs are ignored, so adding a dialog twice
        // still shows it once.
        if (dialog != null && !dialogQueue.contains(dialog) && dialog != currentDialog) {
            dialogQueue.add(dialog);
        }
    }

    public Dialog getCurrentDialog() {
        return currentDialog;
    }

    /** 当前没有显示中的弹窗时，显示队列里的下一个 */
    public void show() {
        if (currentDialog != null && currentDialog.isShowing() && !pageClosed(currentDialog)) {
            return;
        }
        currentDialog = dialogQueue.poll();
        if (currentDialog == null) {
            return;
        }
        // Replaces any dismiss listener the caller set on the dialog.
        currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Ignores a late dismiss from a dialog that is no longer current, so it cannot
                // clear the new one.
                if (dialog != currentDialog) {
                    return;
                }
                currentDialog = null;
                show();
            }
        });
        try {
            currentDialog.show();
        } catch (Exception e) {
            // 所在页面已关闭
            currentDialog = null;
            // A failure to show moves straight on to the next queued dialog.
            show();
        }
    }

    /** A dialog whose page was closed no longer holds the queue (its window went with the page). */
    private static boolean pageClosed(Dialog dialog) {
        Context context = dialog.getContext();
        // Unwraps ContextWrappers until an Activity or a plain Context is reached; a non-Activity
        // context never counts as closed.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
