/* Stand-in for LoadSir 1.3 LoadService: puts a frame where the registered view stood and shows either that
   view (success) or one state's layout in it; state classes are made on first use (only the members this app calls). */
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadService {

    private final FrameLayout loadLayout;
    private final View content;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private Class<? extends Callback> current;

    LoadService(View target, Callback.OnReloadListener onReloadListener) {
        this.content = target;
        this.onReloadListener = onReloadListener;
        this.loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, params);
        } else if (params != null) {
            loadLayout.setLayoutParams(params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private Callback callback(Class<? extends Callback> type) {
        Callback callback = callbacks.get(type);
        // A state class is made here on first use and never needs registering; the library's
        // LoadSir only shows callbacks added through its builder beforehand and throws
        // IllegalArgumentException for any other.
        if (callback == null) {
            try {
                callback = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create " + type.getName(), e);
            }
            callback.setCallback(loadLayout.getContext(), onReloadListener);
            callbacks.put(type, callback);
        }
        return callback;
    }

    public void showSuccess() {
        current = null;
        for (int i = loadLayout.getChildCount() - 1; i >= 0; i--) {
            if (loadLayout.getChildAt(i) != content) {
                loadLayout.removeViewAt(i);
            }
        }
        content.setVisibility(View.VISIBLE);
    }

    public void showCallback(Class<? extends Callback> type) {
        View state = callback(type).getRootView();
        if (current != type || state.getParent() != loadLayout) {
            showSuccess();
            if (state.getParent() instanceof ViewGroup) {
                ((ViewGroup) state.getParent()).removeView(state);
            }
            loadLayout.addView(state, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            content.setVisibility(View.INVISIBLE);
            current = type;
        }
    }

    /** Lets the caller fill the state's view now. */
    public LoadService setCallBack(Class<? extends Callback> type, Transport transport) {
        transport.order(loadLayout.getContext(), callback(type).getRootView());
        return this;
    }
}
