/*
 * Runs the app's rewarded-video and interstitial ads through preload managers and reports each
 * outcome to one ADSDKListener. Each entry point first checks the stored server config, and most
 * also check the user's member status, and may answer the listener at once without loading
 * anything. In the rewarded flow, showGMRewardAD loads an ad and shows it from the cached callback
 * with mGMRewardedAdListener; isReward, set on reward verification, decides whether closing counts
 * as success, while a timer-driven toast repeats during play. In the interstitial flow,
 * initListener must run before initAdLoader so the listener exists when the loaded ad is shown,
 * and the justLoad and justShow pairs split loading from showing through two success flags.
 */
package com.control.matrix.adUtils;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.control.matrix.MyApplication;
import com.control.matrix.R;
import com.control.matrix.bean.MyAppServerConfigInfo;
import com.control.matrix.dialog.LoadingAdDialog;
import com.control.matrix.interceptors.ADSDKListener;
import com.control.matrix.utils.DataUtils;
import com.control.matrix.utils.SharePreferenceUtils;
import com.control.matrix.utils.Utils;

import java.util.HashMap;

public class ADPlayerUtils {
    public String TAG = "Wallpaper";
    /**
     * Set by any load-failure callback and never reset here.
     */
    public boolean mIsLoadFail = false;
    /**
     * Set when either a rewarded or an interstitial ad reports it is showing.
     */
    public boolean mIsShow = false;
    /**
     * Cleared at the start of showGMRewardAD so an earlier verification cannot carry over, and set
     * only by onRewardVerify of the first-play listener.
     */
    public boolean isReward = false;
    public Context context;
    public MyAppServerConfigInfo configInfo;
    public ADSDKListener listener;

    /**
     * Replaced by every justLoadReward and showGMRewardAD call; the listeners read whichever
     * manager is current when they fetch the eCPM to report.
     */
    public PreLoadRewardManager mPreLoadRewardManager;
    // 插屏
    private PreLoadInterstitialFullManager mPreLoadInterstitialFullManager;
    /**
     * Stays null until initListener runs; justShowInner can pass it to show because justLoadInner
     * builds it first.
     */
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    /**
     * Last id given to an interstitial entry point; callbacks compare it with "102314629" to
     * decide whether to pass the activity's name to DataUtils.deleteInnerKey.
     */
    public String adId;

    /**
     * Only one dialog is held: showGMRewardAD dismisses the previous one before creating a new
     * one, and show, load failure, video error and show failure dismiss it.
     */
    public LoadingAdDialog loadingAdDialog;

    /**
     * A missing stored config is replaced by a default MyAppServerConfigInfo, so later configInfo
     * checks never dereference null.
     */
    public ADPlayerUtils(Context context){
        this.context = context;
        configInfo = SharePreferenceUtils.getSystemConfigInfo(context);
        if (configInfo == null) {
            configInfo = new MyAppServerConfigInfo();
        }

        // The timer runs 3500 ms, the same value as the toast duration, and its ticks do nothing.
        // If no reward has been verified when it finishes, the toast is shown again and the timer
        // restarts. The hint therefore repeats every 3.5 s until onRewardVerify sets isReward, or
        // until the ad closes or fails to play.
        countDownTimer = new CountDownTimer(3500,500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (!isReward) {
                    showToastWhenPlaying();
                }
            }
        };
    }

    /**
     * Preloads the fixed interstitial id without showing it; when interstitials are off in config
     * it reports error and stops. Only onInterstitialFullAdLoad sets justLoadInnerSuccess, which
     * justShowInner needs before it uses this preload.
     */
    public void justLoadInner(){
        if (!configInfo.canShowInnerAD()) {
            if (listener != null) listener.error();
            return;
        }

        System.out.println("插屏======justLoadInner");
        initListener(false);
        mPreLoadInterstitialFullManager = new PreLoadInterstitialFullManager((Activity) context, "102314629", new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                Log.e(TAG, "load interaction ad success ! ");
                justLoadInnerSuccess = true;
            }

            @Override
            public void onInterstitialFullCached() {
                Log.d(TAG, "onFullVideoCached....缓存成功！");
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                mIsLoadFail = true;
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
            }

        });
    }

    /**
     * Preloads a rewarded ad without showing it. When video ads are off or member status is "1",
     * it reports success and loads nothing. The flag is set on cache rather than load, so
     * justShowReward only uses a preload whose material has been cached.
     */
    public void justLoadReward(){
        if (!configInfo.canShowVideoAD() || "1".equals(MyApplication.getUserInfo().getMemberStatus())) {
            if (listener != null) listener.success();
            return;
        }
        mPreLoadRewardManager = new PreLoadRewardManager((Activity) context, "102313200", 2, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                Log.e("TAG", "load RewardVideo ad success !");
            }

            /**
             * 当广告素材（视频、图片等）缓存成功时触发
             */
            @Override
            public void onRewardVideoCached() {
                Log.d("TAG", "onRewardVideoCached....缓存成功");
                justLoadRewardSuccess = true;
            }

            @Override
            public void onRewardVideoLoadFail(AdError error) {
                mIsLoadFail = true;
                Log.e("TAG", "load RewardVideo ad error : " + error.code + ", " + error.message);
            }

        });
    }

    /**
     * Set by the load callbacks and cleared by every justShow call on either branch, so one
     * preload is used at most once.
     */
    public boolean justLoadInnerSuccess = false;
    public boolean justLoadRewardSuccess = false;

    /**
     * Uses the preloaded interstitial only if the manager exists, reports ready and the load flag
     * is set. Otherwise it falls back to showInnerFullAd, which loads and shows in one pass and
     * also applies the member and per-activity checks. For example, calling this before the
     * preload's load callback leaves the flag false, so a fresh load starts.
     */
    public void justShowInner(){
        if (!configInfo.canShowInnerAD()) {
            if (listener != null) listener.error();
            return;
        }
        System.out.println("插屏======justShow");
        if (mPreLoadInterstitialFullManager != null && mPreLoadInterstitialFullManager.isReady() && justLoadInnerSuccess) {
            mPreLoadInterstitialFullManager.show((Activity) context, mGMInterstitialFullAdListener);
            justLoadInnerSuccess = false;
        } else {
            showInnerFullAd("102314629");
            justLoadInnerSuccess = false;
        }
    }

    /**
     * Mirrors justShowInner for rewarded ads; the preload is shown with both the first-play and
     * play-again listeners, and otherwise showGMRewardAD starts a fresh load-and-show.
     */
    public void justShowReward(){
        if (!configInfo.canShowVideoAD() || "1".equals(MyApplication.getUserInfo().getMemberStatus())) {
            if (listener != null) listener.error();
            return;
        }
        if (mPreLoadRewardManager != null && mPreLoadRewardManager.isReady() && justLoadRewardSuccess) {
            mPreLoadRewardManager.show((Activity) context, mGMRewardedAdListener, mGMRewardedPlayAgainListener);
            justLoadRewardSuccess = false;
        }
        else {
            showGMRewardAD();
            justLoadRewardSuccess = false;
        }
    }

    public void setListener(ADSDKListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any earlier listener before starting the rewarded flow, so only this caller hears
     * the result.
     */
    public void showAD(ADSDKListener listener){
        this.listener = listener;
        // 展示激励广告
        showGMRewardAD();
    }

    /**
     * Creates the loading dialog and a new preload manager whose cached callback shows the ad if
     * it is ready. A load failure reports error and dismisses the dialog. When video ads are off
     * or member status is "1", the caller gets success immediately, as if the reward had been
     * earned.
     */
    public void showGMRewardAD(){
        if (!configInfo.canShowVideoAD() || "1".equals(MyApplication.getUserInfo().getMemberStatus())) {
            if (listener != null) listener.success();
            return;
        }

        if (null != this.loadingAdDialog) {
            this.loadingAdDialog.dismiss();
        }
        this.loadingAdDialog = new LoadingAdDialog(context);
        isReward = false;

        mPreLoadRewardManager = new PreLoadRewardManager((Activity) context, "102313200", 1, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                Log.e("TAG", "load RewardVideo ad success !");
            }

            /**
             * 当广告素材（视频、图片等）缓存成功时触发
             */
            @Override
            public void onRewardVideoCached() {
                Log.d("TAG", "onRewardVideoCached....缓存成功");
                if (mPreLoadRewardManager.isReady()) {
                    mPreLoadRewardManager.show((Activity) context, mGMRewardedAdListener, mGMRewardedPlayAgainListener);
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError error) {
                mIsLoadFail = true;
                Log.e("TAG", "load RewardVideo ad error : " + error.code + ", " + error.message);
                if (listener != null) listener.error();
                if (loadingAdDialog != null) loadingAdDialog.dismiss();
            }

        });
    }

    /**
     * 插屏广告
     */
    public void showInnerFullAd(String adId) {
        // Skips with success when interstitials are off or the user's member status is "1". For
        // the id "102314629", MyApplication.innerADMap guards against repeats per activity: if the
        // map already has this activity's local class name, the call returns without loading or
        // notifying the listener. Otherwise the name goes to DataUtils.flushInnerMap, and the
        // callbacks later pass it to DataUtils.deleteInnerKey on load failure, show failure, video
        // error or close.
        if (!configInfo.canShowInnerAD() || "1".equals(MyApplication.getUserInfo().getMemberStatus())) {
            if (listener != null) listener.success();
            return;
        }
        this.adId = adId;

        if ("102314629".equals(adId)) {
            HashMap<String, Boolean> innerADMap = MyApplication.innerADMap;
            if (innerADMap != null && innerADMap.containsKey(((Activity) context).getLocalClassName())) {
                return;
            } else {
                DataUtils.flushInnerMap(((Activity) context).getLocalClassName(), true);
            }
        }

        initListener(false);
        initAdLoader(adId);
    }

    /**
     * 给整个app用的插屏广告
     */
    public void showInnerFullAdForWholeAPP(String adId) {
        // Unlike showInnerFullAd, this has no member-status check and no per-activity map guard,
        // and it reports error instead of success when config forbids interstitials. It passes
        // true to initListener so the last-show time is not saved.
        if (!configInfo.canShowInnerAD()) {
            if (listener != null) listener.error();
            return;
        }
        this.adId = adId;
        initListener(true);
        initAdLoader(adId);
    }

    /**
     * Listener for the first play of a rewarded ad; it owns the dialog, toast timer, reward flag
     * and outer listener, which the play-again listener does not touch.
     */
    public GMRewardedAdListener mGMRewardedAdListener = new GMRewardedAdListener() {

        /**
         * 激励视频广告打开
         */
        @Override
        public void onRewardedAdShow() {
            // Order matters: the dialog is dismissed and the toast cycle started before the eCPM
            // lookup, whose early returns on a missing ad or eCPM would otherwise skip them. Show
            // events call postAd with 3 and 0.
            mIsShow = true;
            Log.d("TAG", "onRewardedAdShow");
            Utils.preLoadAd((Activity) context, 3);
            if (loadingAdDialog != null) {
                loadingAdDialog.dismiss();
            }
            showToastWhenPlaying();
            if (null != mPreLoadRewardManager && null != mPreLoadRewardManager.getmAdRewardManager()) {
                GMRewardAd rewardAd = mPreLoadRewardManager.getmAdRewardManager().getGMRewardAd();
                if (null == rewardAd) {
                    return;
                }
                GMAdEcpmInfo show = rewardAd.getShowEcpm();
                if (null == show) {
                    return;
                }
                Utils.postAd(null, show, 3, 0);
            }
        }

        /**
         * 激励视频广告关闭
         */
        @Override
        public void onRewardedAdClosed() {
            Log.d("TAG", "onRewardedAdClosed");
            // Cancelling the timer stops the repeating toast. If no reward was verified, for
            // example when the user closes early, isReward is false and the listener gets no
            // callback at all.
            countDownTimer.cancel();
            if (listener != null && isReward) {
                listener.success();

            }
        }

        /**
         * 激励视频触发播放完成
         */
        @Override
        public void onVideoComplete() {
            Log.d("TAG", "onVideoComplete");

        }

        @Override
        public void onVideoError() {
            Log.d("TAG", "onVideoError");
            // Ends the toast cycle and dialog and reports error, so the caller is not left waiting
            // after a playback failure.
            countDownTimer.cancel();
            if (listener != null) listener.error();
            if (loadingAdDialog != null) loadingAdDialog.dismiss();

        }

        @Override
        public void onSkippedVideo() {

        }

        /**
         * 激励视频奖励验证回调
         */
        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {
            isReward = true;
        }

        /**
         * 激励广告打开失败
         */
        @Override
        public void onRewardedAdShowFail(AdError adError) {
            // A null error returns before the listener or dialog is touched, so that case leaves
            // both as they are.
            if (adError == null) return;
            if (listener != null) listener.error();
            if (loadingAdDialog != null) loadingAdDialog.dismiss();
            Log.d("TAG", "onRewardedAdShowFail, errCode: " + adError.code + ", errMsg: " + adError.message);
        }

        /**
         * 激励视频广告被点击
         */
        @Override
        public void onRewardClick() {
            Log.d("TAG", "onRewardClick");
            // Click events call postAd with 3 and 1, matching the show report except for the last
            // argument.
            if (null != mPreLoadRewardManager && null != mPreLoadRewardManager.getmAdRewardManager()) {
                GMRewardAd rewardAd = mPreLoadRewardManager.getmAdRewardManager().getGMRewardAd();
                if (null == rewardAd) {
                    return;
                }
                GMAdEcpmInfo show = rewardAd.getShowEcpm();
                if (null == show) {
                    return;
                }
                Utils.postAd(null, show, 3, 1);
            }

        }
    };

    /**
     * 初始化插屏广告的加载器
     */
    private void initAdLoader(String adId) {
        // The interstitial is shown from the load callback, not from the cached callback as in the
        // rewarded flow. A load failure reports error and, for the fixed id, clears the activity's
        // guard key so a later call can try again.
        mPreLoadInterstitialFullManager = new PreLoadInterstitialFullManager((Activity) context, adId, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                Log.e(TAG, "load interaction ad success ! ");
                showInterFullAd();
            }

            @Override
            public void onInterstitialFullCached() {
                Log.d(TAG, "onFullVideoCached....缓存成功！");
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                mIsLoadFail = true;
                if (listener != null) listener.error();
                if ("102314629".equals(ADPlayerUtils.this.adId)) {
                    DataUtils.deleteInnerKey(((Activity) context).getLocalClassName());
                }
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
            }

        });
    }

    /**
     * 展示插屏广告
     */
    private void showInterFullAd() {
        // Does nothing when the ad is not ready, so no callback reaches the listener in that case.
        if (mPreLoadInterstitialFullManager != null) {
            if (mPreLoadInterstitialFullManager.isReady()) {
                mPreLoadInterstitialFullManager.show((Activity) context, mGMInterstitialFullAdListener);
            }
        }
    }

    /**
     * 初始化插屏广告的监听器
     *
     * @param appWhole 是不是给整个app做插屏广告用
     */
    private void initListener(boolean appWhole) {
        // Builds the interstitial listener, which captures appWhole: false saves the last inner-ad
        // show time on show, true skips it. Show and click both report eCPM with type 4, using 0
        // for a show and 1 for a click. Show failure, video error and close each clear the guard
        // key for "102314629"; close reports success and the two failures report error.
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                mIsShow = true;
                Log.d("AD_INner", "onInterstitialFullShow");
                Utils.preLoadAd((Activity) context, 2);
                if (null != mPreLoadInterstitialFullManager && null != mPreLoadInterstitialFullManager.getmAdInterstitialFullManager()) {
                    GMInterstitialFullAd fullAd = mPreLoadInterstitialFullManager.getmAdInterstitialFullManager().getGMInterstitialFullAd();
                    mPreLoadInterstitialFullManager.getmAdInterstitialFullManager().printSHowAdInfo();
                    if (null != fullAd) {
                        GMAdEcpmInfo show = fullAd.getShowEcpm();
                        if (null != show) {
                            Utils.postAd(null, show, 4, 0);
                        }
                    }
                }

                if (!appWhole) {
                    SharePreferenceUtils.saveLastInnerAdShowTime(context);
                }
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                Log.d(TAG, "onInterstitialFullShowFail");
                if ("102314629".equals(ADPlayerUtils.this.adId)) {
                    DataUtils.deleteInnerKey(((Activity) context).getLocalClassName());
                }

                if (listener != null) listener.error();
            }

            @Override
            public void onInterstitialFullClick() {
                Log.d(TAG, "onInterstitialFullClick");
                if (null != mPreLoadInterstitialFullManager && null != mPreLoadInterstitialFullManager.getmAdInterstitialFullManager()) {
                    GMInterstitialFullAd fullAd = mPreLoadInterstitialFullManager.getmAdInterstitialFullManager().getGMInterstitialFullAd();
                    mPreLoadInterstitialFullManager.getmAdInterstitialFullManager().printSHowAdInfo();
                    if (null == fullAd) {
                        return;
                    }
                    GMAdEcpmInfo show = fullAd.getShowEcpm();
                    if (null == show) {
                        return;
                    }
                    Utils.postAd(null, show, 4, 1);
                }
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.d(TAG, "onInterstitialFullClosed");
                if ("102314629".equals(ADPlayerUtils.this.adId)) {
                    DataUtils.deleteInnerKey(((Activity) context).getLocalClassName());
                }
                if (listener != null) listener.success();
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
                if ("102314629".equals(ADPlayerUtils.this.adId)) {
                    DataUtils.deleteInnerKey(((Activity) context).getLocalClassName());
                }
                if (listener != null) listener.error();
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                Log.d(TAG, "onRewardVerify");
            }
        };
    }

    /**
     * Passed as the second listener to show; it reports show and click eCPM like the first-play
     * listener but never touches isReward, the timer, the dialog or the outer listener, so its
     * close gives no callback.
     */
    public GMRewardedAdListener mGMRewardedPlayAgainListener = new GMRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            Log.d("TAG", "onRewardedAdShow---play again");
            Utils.preLoadAd((Activity) context, 3);
            if (null != mPreLoadRewardManager && null != mPreLoadRewardManager.getmAdRewardManager()) {
                GMRewardAd rewardAd = mPreLoadRewardManager.getmAdRewardManager().getGMRewardAd();
                if (null == rewardAd) {
                    return;
                }
                GMAdEcpmInfo show = rewardAd.getShowEcpm();
                if (null == show) {
                    return;
                }
                Utils.postAd(null, show, 3, 0);
            }
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            if (adError == null) return;
            Log.d("TAG", "onRewardedAdShowFail---play again, errCode: " + adError.code + ", errMsg: " + adError.message);
        }

        @Override
        public void onRewardClick() {
            Log.d("TAG", "onRewardClick---play again");
            if (null != mPreLoadRewardManager && null != mPreLoadRewardManager.getmAdRewardManager()) {
                GMRewardAd rewardAd = mPreLoadRewardManager.getmAdRewardManager().getGMRewardAd();
                if (null == rewardAd) {
                    return;
                }
                GMAdEcpmInfo show = rewardAd.getShowEcpm();
                if (null == show) {
                    return;
                }
                Utils.postAd(null, show, 3, 1);
            }
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d("TAG", "onRewardedAdClosed---play again");

        }

        @Override
        public void onVideoComplete() {
            Log.d("TAG", "onVideoComplete---play again");

        }

        @Override
        public void onVideoError() {
            Log.d("TAG", "onVideoError---play again");

        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Log.d("TAG", "onRewardVerify---play again");
        }

        @Override
        public void onSkippedVideo() {

        }
    };

    /**
     * Each call builds a new Toast from pop_reward_window, places it at the top 90 dp down, and
     * sizes the content to the screen width minus 122 dp by 58 dp. If dip2px scales by density, a
     * 1080 px wide screen at density 3 gives 1080 − 366 = 714 px by 174 px. Starting the timer
     * afterwards is what makes the toast repeat, because its finish calls this method again.
     */
    private void showToastWhenPlaying() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_reward_window, null);

        RelativeLayout rlContent = view.findViewById(R.id.rl_content);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(context) - UIUtils.dip2px(context, 122f), UIUtils.dip2px(context, 58f));
        rlContent.setLayoutParams(layoutParams);

        toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.TOP, 0, UIUtils.dip2px(context, 90f));
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);

        toast.show();
        countDownTimer.start();


    }

    /**
     * Started only by showToastWhenPlaying and cancelled by the first-play listener on close or
     * video error.
     */
    public CountDownTimer countDownTimer;

    /**
     * Holds only the most recent toast, since each showToastWhenPlaying call replaces it.
     */
    public Toast toast;
}
