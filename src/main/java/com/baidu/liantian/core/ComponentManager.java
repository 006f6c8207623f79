/*
 * Keeps a Context, a static map from Class to object and a static instance slot. Constructing an
 * instance runs init at once, so whatever init sets up is in place before the constructor returns.
 * getInstance, getComponent and invokeMethod forward their arguments to the imported protect class
 * under distinct selectors.
 */
package com.baidu.liantian.core;

import android.content.Context;

import com.baidu.protect.sdk.A8d4ebf281b941b2040438b8ccbe7b16b45257878;

import java.util.HashMap;
import java.util.Map;

public class ComponentManager {
    public Context context;
    /**
     * Static, so every ComponentManager shares this one map.
     */
    public static final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();
    public static ComponentManager instance;

    public ComponentManager(Context context) {
        this.context = context;
        // init is final, so a subclass cannot override it while it runs from inside this
        // constructor.
        init();
    }

    public static ComponentManager getInstance(Context context) {
        return (ComponentManager) A8d4ebf281b941b2040438b8ccbe7b16b45257878.l(-15399, null, context);
    }

    public Object getComponent(String componentNameEncrypted) {
        Object value;
        value = A8d4ebf281b941b2040438b8ccbe7b16b45257878.l(-15394, this, componentNameEncrypted);
        return value;
    }

    public Object invokeMethod(String componentNameEncrypted, Class<?>[] parameterTypes ,
                               Object... parameters) {
        Object value;
        value = A8d4ebf281b941b2040438b8ccbe7b16b45257878.l(-15393, this, componentNameEncrypted,
                parameterTypes, parameters);
        return value;
    }

    public final void init() {
        A8d4ebf281b941b2040438b8ccbe7b16b45257878.v(-15396, this, null);
    }
}
