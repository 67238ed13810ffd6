/** Stand-in for the GroMore mediation SDK (not the real SDK): a reward video ad.
 * loadAd reports loaded then cached and makes it ready; showRewardAd reports show, verify (a verified
 * reward with empty custom data), complete, then closed, and uses it up. The play-again listener is
 * never called. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.AdStandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GMRewardAd {
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        AdError error = AdStandIn.loadError();
        if (error != null) {
            AdStandIn.post(() -> callback.onRewardVideoLoadFail(error));
            return;
        }
        AdStandIn.post(() -> {
            ready = true;
            callback.onRewardVideoAdLoad();
        });
        AdStandIn.post(callback::onRewardVideoCached);
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
    }

    public void showRewardAd(Activity activity) {
        ready = false;
        GMRewardedAdListener l = listener;
        if (l == null) {
            return;
        }
        AdStandIn.post(l::onRewardedAdShow);
        AdStandIn.post(() -> l.onRewardVerify(new RewardItem(true, 1f, "reward", new HashMap<>())));
        AdStandIn.post(l::onVideoComplete);
        AdStandIn.post(l::onRewardedAdClosed);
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
