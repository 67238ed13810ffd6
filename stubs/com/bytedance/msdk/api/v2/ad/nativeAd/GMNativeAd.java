/** Stand-in for the GroMore mediation SDK (not the real SDK): one express feed ad.
 * render() reports render success (screen width by 150 dp) then show; the express view is a plain
 * coloured view 150 dp high. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.AdStandIn;

public class GMNativeAd {
    private static final int HEIGHT_DP = 150;

    private final Context context;
    private final String adUnitId;
    private GMNativeExpressAdListener listener;
    private View expressView;

    GMNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public boolean isExpressAd() {
        return true;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        GMNativeExpressAdListener l = listener;
        if (l == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float widthDp = dm.widthPixels / dm.density;
        AdStandIn.post(() -> l.onRenderSuccess(widthDp, HEIGHT_DP));
        AdStandIn.post(l::onAdShow);
    }

    public View getExpressView() {
        if (expressView == null) {
            expressView = AdStandIn.adView(context, "信息流广告 (stand-in)");
            expressView.setMinimumHeight((int) (HEIGHT_DP * context.getResources().getDisplayMetrics().density));
        }
        return expressView;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return AdStandIn.ecpm(adUnitId);
    }

    public void destroy() {
    }
}
