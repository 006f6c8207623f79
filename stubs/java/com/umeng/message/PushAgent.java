/* Stand-in for Umeng push (a service, not rebuilt): keeps the push state on the device. register answers success with a
 * device token made at first use and kept in the app's preferences; aliases are bound per type; disable turns push off.
 * No message is ever received from a push server. */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final SharedPreferences prefs;
    private final Map<String, String> aliases = new HashMap<>();
    private boolean enabled = true;
    private boolean appStarted;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        String token = getRegistrationId();
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    /** The device token, made at first use. */
    public String getRegistrationId() {
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        return token;
    }

    /** Marks the app as started for push statistics. */
    public void onAppStart() {
        appStarted = true;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        getRegistrationId();
        aliases.put(type, alias);
        if (callback != null) {
            callback.onMessage(true, "alias " + alias + " bound as " + type);
        }
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean removed = alias != null && alias.equals(aliases.get(type));
        if (removed) {
            aliases.remove(type);
        }
        if (callback != null) {
            callback.onMessage(removed, removed ? "alias " + alias + " removed" : "alias " + alias + " not bound");
        }
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
