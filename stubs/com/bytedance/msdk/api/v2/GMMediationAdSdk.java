/** Stand-in for the GroMore mediation SDK (not the real SDK): initialize marks the config loaded. */
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.ad.AdStandIn;

import java.util.List;

public class GMMediationAdSdk {
    private static volatile boolean configLoaded;

    public static void initialize(Context context, GMAdConfig config) {
        configLoaded = true;
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void initUnityForBanner(Activity activity) {
    }

    public static void preload(Activity activity, List<GMPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
    }

    /** For tests only: while true, every ad load reports its load-fail callback. */
    public static void setLoadsFail(boolean fail) {
        AdStandIn.loadsFail = fail;
    }

    /** For tests only: while true, every splash load reports its load-timeout callback. */
    public static void setSplashLoadsTimeOut(boolean timeOut) {
        AdStandIn.splashLoadsTimeOut = timeOut;
    }

    /** For tests only: whether the config counts as loaded, as after initialize. */
    public static void setConfigLoaded(boolean loaded) {
        configLoaded = loaded;
    }
}
