/*
 * Shows one express native feed ad. showAD checks the stored system config and the member status,
 * creates a unified ad for the unit id and loads a single ad as wide as the screen. It then
 * renders the ad and, once rendering succeeds, swaps the container's children for the ad's view.
 * The load callback keeps the loaded ad in mNativeAd so that destroy can release it together with
 * the loader. Failures at each stage are only logged, and the container keeps whatever it showed.
 */
package com.control.matrix.adUtils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.control.matrix.MyApplication;
import com.control.matrix.bean.MyAppServerConfigInfo;
import com.control.matrix.utils.SharePreferenceUtils;

import java.util.List;

/**
 * One express feed ad shown in a container. Build a new instance per ad and destroy the old one.
 */
public class FeedAdUtils {

    private static final String TAG = "FeedAdUtils";

    private final Activity activity;
    private final MyAppServerConfigInfo configInfo;
    private GMUnifiedNativeAd mUnifiedNativeAd;
    private GMNativeAd mNativeAd;

    public FeedAdUtils(Activity activity) {
        this.activity = activity;
        // The config is read once here, so changes saved later reach only new instances.
        configInfo = SharePreferenceUtils.getSystemConfigInfo(activity);
    }

    /**
     * Loads a feed ad and puts its view into container once rendered. Does nothing when the config
     * turns feed ads off or the user is a member.
     */
    public void showAD(final FrameLayout container, String adUnitId) {
        // A member status of "1" counts as a member, and such a user gets no ad.
        if (!configInfo.canShowFeedAd() || "1".equals(MyApplication.getUserInfo().getMemberStatus())) {
            return;
        }
        mUnifiedNativeAd = new GMUnifiedNativeAd(activity, adUnitId);
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(GMAdConstant.TYPE_EXPRESS_AD)
                // Height 0: the ad decides its own height.
                .setImageAdSize(UIUtils.getScreenWidth(activity), 0)
                .setAdCount(1)
                .build();
        mUnifiedNativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // setAdCount(1) asks for a single ad; an empty or null list ends here without
                // touching the container.
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "feed ad loaded empty");
                    return;
                }
                final GMNativeAd ad = ads.get(0);
                mNativeAd = ad;
                ad.setNativeAdListener(new GMNativeExpressAdListener() {
                    @Override
                    public void onAdClick() {
                        Log.d(TAG, "onAdClick");
                    }

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e(TAG, "feed ad render fail: " + code + ", " + msg);
                    }

                    @Override
                    public void onRenderSuccess(float width, float height) {
                        View adView = ad.getExpressView();
                        if (adView == null) {
                            return;
                        }
                        // Clears the container first, so repeated successful renders into it leave
                        // only one ad view.
                        container.removeAllViews();
                        // A view can have only one parent, and addView throws for a view that
                        // already has one, so it is detached first.
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        container.addView(adView);
                    }
                });
                // The view reaches the container only from onRenderSuccess, not here.
                ad.render();
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                Log.e(TAG, "feed ad load fail: " + adError.code + ", " + adError.message);
            }
        });
    }

    /**
     * Releases the ad before its loader. Each one is null-checked because destroy can come before
     * any load or before onAdLoaded.
     */
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        if (mUnifiedNativeAd != null) {
            mUnifiedNativeAd.destroy();
        }
    }
}
