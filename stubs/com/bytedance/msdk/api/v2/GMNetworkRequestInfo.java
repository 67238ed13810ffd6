/** Stand-in for the GroMore mediation SDK (not the real SDK): a fallback network request. */
package com.bytedance.msdk.api.v2;

public class GMNetworkRequestInfo {
    private final String appId;
    private final String adnRit;

    protected GMNetworkRequestInfo(String appId, String adnRit) {
        this.appId = appId;
        this.adnRit = adnRit;
    }
}
