/* Stand-in for the Ping++ payment SDK (billing, not rebuilt): the state the payment popup reads: the channels it lists,
 * who is told the channel chosen and who gets the final payment result. */
package com.pingplusplus.ui;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PingppUI {
    public static List<Channel> mChannelList = new ArrayList<>();
    public static ChannelListener mChannelListener;
    public static PaymentHandler mPaymentHandler;

    /** One channel row; b() is its "pingpp_" name (pingpp_alipay, pingpp_wechat, ...). */
    public static class Channel {
        private final String name;
        private final String label;

        public Channel(String name, String label) {
            this.name = name;
            this.label = label;
        }

        public String a() {
            return label;
        }

        public String b() {
            return name;
        }
    }

    public interface ChannelListener {
        void selectChannel(String channel);
    }

    public interface PaymentHandler {
        void handlePaymentResult(Intent data);
    }
}
