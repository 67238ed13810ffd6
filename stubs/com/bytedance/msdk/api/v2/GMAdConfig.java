/** Stand-in for the GroMore mediation SDK (not the real SDK): the SDK config; the stand-in keeps none of it. */
package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMAdConfig {

    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setPublisherDid(String did) {
            return this;
        }

        public Builder setOpenAdnTest(boolean openAdnTest) {
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment info) {
            return this;
        }

        public Builder setPangleOption(GMPangleOption option) {
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig config) {
            return this;
        }

        public Builder setLocalExtra(Map<String, Object> localExtra) {
            return this;
        }

        /**
         * Setters drop their arguments, so build() yields an empty config; the SDK's built config
         * carries the set values.
         */
        public GMAdConfig build() {
            return new GMAdConfig();
        }
    }
}
