/*
 * Returns a new GdtNetworkRequestInfo built from a fixed app id string and a fixed splash unit id
 * string on each call.
 */
package com.control.matrix.splash;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class SplashUtils {
    public static GMNetworkRequestInfo getGMNetworkRequestInfo() {
        return new GdtNetworkRequestInfo("YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_UNIT_ID");
    }
}
