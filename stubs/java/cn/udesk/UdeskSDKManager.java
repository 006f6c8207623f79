/* Stand-in for the Udesk SDK (customer-service chat, not rebuilt): entering a chat opens a session for the customer's
 * token with the config's group; with no Udesk server there is no agent to talk to, so the session is only kept here. */
package cn.udesk;

import android.content.Context;
import android.util.Log;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private UdeskConfig config;
    private String sdkToken;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * No chat screen is started, unlike the Udesk SDK, whose entryChat opens its chat activity;
     * here the config and token are only stored and logged.
     */
    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        this.config = config;
        this.sdkToken = sdkToken;
        Log.i("UdeskSDKManager", "chat entered for " + sdkToken
                + (config != null && config.groupId != null ? " in group " + config.groupId : ""));
    }
}
