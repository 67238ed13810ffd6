/** Stand-in for the GroMore mediation SDK (not the real SDK): an interstitial (full) ad.
 * loadAd reports loaded then cached and makes it ready; showAd reports show then closed and uses it up. */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.AdStandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.util.Collections;
import java.util.List;

public class GMInterstitialFullAd {
    private final String adUnitId;
    private GMInterstitialFullAdListener listener;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Ignores the slot and, unlike the SDK, sends no request: AdStandIn.loadsFail, read now, picks
     * failure or success, each reported later on the main looper.
     */
    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        AdError error = AdStandIn.loadError();
        if (error != null) {
            AdStandIn.post(() -> callback.onInterstitialFullLoadFail(error));
            return;
        }
        AdStandIn.post(() -> {
            ready = true;
            callback.onInterstitialFullAdLoad();
        });
        AdStandIn.post(callback::onInterstitialFullCached);
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        GMInterstitialFullAdListener l = listener;
        if (l == null) {
            return;
        }
        AdStandIn.post(l::onInterstitialFullShow);
        AdStandIn.post(l::onInterstitialFullClosed);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return AdStandIn.ecpm(adUnitId);
    }

    public GMAdEcpmInfo getBestEcpm() {
        return AdStandIn.ecpm(adUnitId);
    }

    public List<?> getAdLoadInfoList() {
        return Collections.emptyList();
    }

    public void destroy() {
        ready = false;
    }
}
