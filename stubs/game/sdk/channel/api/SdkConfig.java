// Stand-in for the channel SDK (sign-in and ads), which is not rebuilt here.
package game.sdk.channel.api;

public class SdkConfig {
    boolean debug;
    boolean adEnabled;
    String appId;
    String appKey;
    String channel;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setAdEnabled(boolean adEnabled) {
            config.adEnabled = adEnabled;
            return this;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
