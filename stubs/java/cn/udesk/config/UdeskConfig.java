/* Stand-in for the Udesk SDK (customer-service chat, not rebuilt): the settings a chat is entered with (the agent group). */
package cn.udesk.config;

public class UdeskConfig {
    public final String groupId;
    public final boolean groupForced;

    UdeskConfig(Builder builder) {
        this.groupId = builder.groupId;
        this.groupForced = builder.groupForced;
    }

    public static class Builder {
        String groupId;
        boolean groupForced;

        public Builder setGroupId(String groupId, boolean forced) {
            this.groupId = groupId;
            this.groupForced = forced;
            return this;
        }

        public UdeskConfig build() {
            return new UdeskConfig(this);
        }
    }
}
