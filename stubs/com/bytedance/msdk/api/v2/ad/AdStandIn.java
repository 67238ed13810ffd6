/** Stand-in for the GroMore mediation SDK (not the real SDK): what the stand-in ads share.
 * Not part of the real SDK. */
package com.bytedance.msdk.api.v2.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

public final class AdStandIn {
    /** Set through GMMediationAdSdk.setLoadsFail. */
    public static volatile boolean loadsFail;

    /** Set through GMMediationAdSdk.setSplashLoadsTimeOut. */
    public static volatile boolean splashLoadsTimeOut;

    /** A fixed platform id (not 6 = Baidu, not 9 = Klevin). */
    public static final int PLATFORM_ID = 1;

    private AdStandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** The error a load reports while loads fail, else null. */
    public static AdError loadError() {
        return loadsFail ? new AdError(40000, "stand-in: ad loads set to fail") : null;
    }

    public static GMAdEcpmInfo ecpm(String adUnitId) {
        return new GMAdEcpmInfo("pangle", adUnitId, "100.00");
    }

    /** A plain coloured view standing for the ad's content. */
    public static View adView(Context context, String label) {
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.rgb(255, 152, 0));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(label);
        return view;
    }
}
