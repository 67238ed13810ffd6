/** Stand-in for the GroMore mediation SDK (not the real SDK): the GDT fallback request of a splash. */
package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class GdtNetworkRequestInfo extends GMNetworkRequestInfo {
    public GdtNetworkRequestInfo(String appId, String splashRit) {
        super(appId, splashRit);
    }
}
