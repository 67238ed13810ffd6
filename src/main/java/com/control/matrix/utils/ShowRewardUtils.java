/*
 * Shows a rewarded video ad and then opens a target screen through Router, passing the stored
 * type, data and request code. There are two entry points. showReward first shows a dialog and
 * starts loading only when its image is tapped, while showReward2 starts loading at once. Both
 * build the show listeners (initListener) before the load callback (initAdLoader), so the
 * listeners are ready when a cached ad is shown straight away. Static fields hold the target,
 * payload, ad unit id, load flags and the AdRewardManager, so each call overwrites the values from
 * the previous one. If loading fails, the target opens without an ad; after a shown ad closes, it
 * opens only if playback reached the end.
 */
package com.control.matrix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.control.matrix.R;
import com.control.matrix.adUtils.AdRewardManager;
import com.control.matrix.router.Router;

import java.util.Map;

public class ShowRewardUtils {

    /**
     * Static and replaced on every initAdLoader call, so the dialog click and the load callbacks
     * always act on the manager created by the latest showReward or showReward2 call.
     */
    private static AdRewardManager mAdRewardManager;

    public String TAG = "====ShowRewardUtils";
    public static Class<?> to;
    public static String mType;
    public static String mData;
    /**
     * Per-instance flag. onRewardedAdShow clears it, onVideoComplete sets it, and
     * onRewardedAdClosed reads it to decide whether to navigate.
     */
    public boolean showComplete = false;//播放完成
    public static int requestCode;
    /**
     * Set by the load and cache callbacks and checked by showRewardAd. It is reset after each show
     * and before each load, so an earlier success cannot make a new request look loaded.
     */
    private static boolean mLoadSuccess = false;//加载广告是否成功
    /**
     * When true, onRewardVideoCached calls showRewardAd as soon as the video is cached. Both entry
     * paths set it just before loading.
     */
    private static boolean mIsLoadedAndShow = false;//是否调用了"加载完成立刻展示"功能
    /**
     * 激励视频广告位id
     */
    private static String mAdUnitVerticalId;

    /**
     * 调用此方法则默认弹出查看视频的弹框，并发起加载
     *
     * @param activity
     */
    public static void showReward(Activity activity, Class<?> to1, String type1, int requestCode1) {
        // showReward does not assign mData, so the "data" extra sent to the target keeps whatever
        // an earlier showReward2 call stored, or null if there was none.
        to = to1;
        mType = type1;
        requestCode = requestCode1;
        // The ad unit id is read from SharePreferenceUtils under "encourageId", falling back to
        // the encourageId string resource when nothing is stored.
        mAdUnitVerticalId = (String) SharePreferenceUtils.get(activity, "encourageId", activity.getResources().getString(R.string.encourageId));
        ShowRewardUtils showRewardUtils = new ShowRewardUtils();
        showRewardUtils.showDialog(activity);
        // The listeners and the loader are created right after the dialog is shown, so the
        // dialog's click handler finds mAdRewardManager and both listeners already set.
        showRewardUtils.initListener(activity);
        showRewardUtils.initAdLoader(activity);
    }

    /**
     * 不需要弹框，直接静默加载视频
     *
     * @param activity
     */
    public static void showReward2(Activity activity, Class<?> to1, String type1,String data, int requestCode1) {
        to = to1;
        mType = type1;
        mData = data;
        requestCode = requestCode1;
        mAdUnitVerticalId = (String) SharePreferenceUtils.get(activity, "encourageId", activity.getResources().getString(R.string.encourageId));
        ShowRewardUtils showRewardUtils = new ShowRewardUtils();
        showRewardUtils.initListener(activity);
        showRewardUtils.initAdLoader(activity);

        // Clear any earlier success before the new request, so only this load's callbacks can make
        // showRewardAd proceed.
        mLoadSuccess = false;
        mIsLoadedAndShow = true; //这一步是为了加载完成立即展示
        //加载广告
        mAdRewardManager.loadAdWithCallback(mAdUnitVerticalId, 1);
    }

    /**
     * Main listener, attached to the ad in showRewardAd. It is built by initListener, which must
     * run before an ad is shown on this instance.
     */
    private GMRewardedAdListener
            mGMRewardedAdListener;//激励视频广告监听，在show()之前设置

    /**
     * Listener for a replayed ad. It only logs, so a replay never changes showComplete and never
     * navigates.
     */
    private GMRewardedAdListener
            mGMRewardedPlayAgainListener;//激励视频再看一次的广告监听，在show()之前设置

    //展示激励视频广告，展示前设置监听
    private void showRewardAd(Activity activity) {
        // Two checks must pass before showing: a successful load recorded in mLoadSuccess, and an
        // ad object that reports isReady. If either fails, a toast is shown and nothing is
        // displayed.
        if (mLoadSuccess && mAdRewardManager != null) {
            if (mAdRewardManager.getGMRewardAd() != null && mAdRewardManager.getGMRewardAd().isReady()) {
                //在获取到广告后调用,展示广告，如果不调用此方法，广告不展示；
                mAdRewardManager.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
                mAdRewardManager.getGMRewardAd().setRewardPlayAgainListener(mGMRewardedPlayAgainListener);
                mAdRewardManager.getGMRewardAd().showRewardAd(activity);
                mAdRewardManager.printSHowAdInfo();
                // Clearing the flag after showing means the same load cannot be shown twice
                // through this method; a new load is needed first.
                mLoadSuccess = false;
            } else {
                ToastUtil.showToast(activity, "当前广告不满足show的条件");
            }
        } else {
            ToastUtil.showToast(activity, "请先加载广告");
        }
    }

    /**
     * 激励视频广告加载回调
     */
    public void initAdLoader(final Activity activity) {
        // The callbacks capture this instance and the given activity, so showRewardAd, which it
        // calls, uses this instance's listeners and shows on that activity.
        mAdRewardManager = new AdRewardManager(activity,
                new GMRewardedAdLoadCallback() {

                    // Records success and logs ad info but does not show the ad. Showing waits for
                    // onRewardVideoCached, when the video is cached.
                    @Override
                    public void onRewardVideoAdLoad() {
                        //广告加载成功
                        mLoadSuccess = true;
                        Log.e(TAG, "load RewardVideo ad success !");
                        //获取激励视频广告信息并打印
                        mAdRewardManager.printLoadAdInfo();
                        //获取加载失败的聚合平台和穿山甲子广告平台的错误
                        mAdRewardManager.printLoadFailAdnInfo();
                    }

                    // Sets the flag again and, when show-on-load was requested, shows the ad right
                    // away. Without mIsLoadedAndShow, the ad stays loaded and nothing more happens
                    // here.
                    @Override
                    public void onRewardVideoCached() {
                        //视频广告加载和缓存成功
                        mLoadSuccess = true;
                        Log.e(TAG, "onRewardVideoCached....缓存成功");
                        //需要加载完成立即展示时，直接展示广告
                        if (mIsLoadedAndShow) {
                            showRewardAd(activity);
                        }
                    }

                    @Override
                    public void onRewardVideoLoadFail(AdError adError) {
                        mLoadSuccess = false;
                        // On a failed load the user still reaches the target screen with the same
                        // type, request code and data, just without seeing an ad.
                        Router.newIntent(activity).to(to).data(new Bundle())
                                .putString("type", mType)
                                .requestCode(requestCode)
                                .putString("data", mData)
                                .launch();
                        Log.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                        //获取加载失败的聚合平台和穿山甲子广告平台的错误
                        mAdRewardManager.printLoadFailAdnInfo();
                    }
                });
    }

    /**
     * 初始化监听
     *
     * @param activity
     */
    public void initListener(final Activity activity) {
        mGMRewardedAdListener = new GMRewardedAdListener() {
            // Cleared at the start of every show, so a completion from an earlier ad cannot carry
            // over to this one's close.
            @Override
            public void onRewardedAdShow() {
                //广告展示回调
                showComplete = false;
                Log.e(TAG, "onRewardedAdShow---" + showComplete);
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                //广告展示失败回调
                if (adError == null) {
                    return;
                }
                Log.e(TAG, "onRewardedAdShowFail, errCode:---- " + adError.code + ", errMsg: " + adError.message);
            }

            @Override
            public void onRewardClick() {
                Log.e(TAG, "onRewardClick");
            }

            // Reward verification only logs and calls rewardVerify; it does not affect navigation,
            // which depends solely on showComplete.
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    //获取自定义奖励验证返回的信息
                    Boolean isVerify = (Boolean) customData.get("isGroMoreServerSideVerify");
                    // The null check avoids unboxing a missing flag. When the flag is false or
                    // absent, the other branch logs transId only for the adnName "gdt".
                    if (isVerify != null && isVerify == true) {
                        rewardItem.rewardVerify(); //直接验证
                        //开发者自己服务器回传的信息，开发者不传时为空
                        Integer reason = (Integer) customData.get("reason");
                        if (reason != null) {
                            Logger.e(TAG, "rewardItem，开发者服务器回传的reason，开发者不传时为空");
                        }

                        //gromore服务端验证异常时的错误信息，未发生异常时为0或20000：errorCode:
                        Integer errorCode = (Integer) customData.get("errorCode");
                        if (errorCode != null) {
                            String errorMsg = (String) customData.get("errorMsg");
                            Logger.e(TAG, "rewardItem, gromore服务端验证异常时的错误信息，未发生异常时为0或20000：errorCode:" + errorCode + ", errMsg: " + errorMsg);
                        }

                        //开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空。
                        String extra = (String) customData.get("gromoreExtra");
                        Logger.e(TAG, "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + extra);

                        //gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid
                        String transId = (String) customData.get("transId");
                        Logger.e(TAG, "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + transId);
                    } else {
                        //按聚合内三方adnName区分
                        String adNName = (String) customData.get("adnName");
                        if (!TextUtils.isEmpty(adNName)) {
                            switch (adNName) {
                                case "gdt":
                                    Logger.e(TAG, "rewardItem gdt: " + customData.get("transId"));
                                    break;
                            }
                        }
                    }
                }
                Log.e(TAG, "onRewardVerify");
            }

            @Override
            public void onSkippedVideo() {
                //视频播放跳过回调
            }

            // This is the only place showComplete becomes true; skipping the video leaves it false
            // because onSkippedVideo does nothing.
            @Override
            public void onVideoComplete() {
                //广告的播放完成回调
                showComplete = true;
                Log.e(TAG, "onVideoComplete-----" + showComplete);
            }

            @Override
            public void onVideoError() {
                //视频播放错误回调
                Log.e(TAG, "onVideoError");
            }

            @Override
            public void onRewardedAdClosed() {
                //广告关闭，播放完成时跳转目标页面
                Log.e(TAG, "onRewardedAdClosed-----" + showComplete);
                // The target opens only when the video played to the end. Closing after a skip or
                // an error returns to the current screen without navigating.
                if (showComplete) {
                    Router.newIntent(activity).to(to).data(new Bundle())
                            .putString("type", mType)
                            .requestCode(requestCode)
                            .putString("data", mData)
                            .launch();
                }
            }
        };
        // Set up alongside the main listener so that showRewardAd can attach both before showing.
        mGMRewardedPlayAgainListener =
                new GMRewardedAdListener() {
                    @Override
                    public void onRewardedAdShow() {
                        //广告展示回调
                        Log.e(TAG, "onRewardedAdShow---play again---");
                    }

                    @Override
                    public void onRewardedAdShowFail(AdError adError) {
                        if (adError == null) {
                            return;
                        }
                        Log.e(TAG, "onRewardedAdShowFail---play again, errCode: " + adError.code + ", errMsg: " + adError.message);
                    }

                    @Override
                    public void onRewardClick() {
                        Log.e(TAG, "onRewardClick---play again");
                    }

                    @Override
                    public void onRewardVerify(RewardItem rewardItem) {
                        Map<String, Object> customData = rewardItem.getCustomData();
                        if (customData != null) {
                            //获取自定义奖励验证返回的信息
                            Boolean isVerify = (Boolean) customData.get("isGroMoreServerSideVerify");
                            if (isVerify != null && isVerify == true) {
                                rewardItem.rewardVerify(); //直接验证
                                //开发者自己服务器回传的信息，开发者不传时为空
                                Integer reason = (Integer) customData.get("reason");
                                if (reason != null) {
                                    Logger.e(TAG, "rewardItem，开发者服务器回传的reason，开发者不传时为空");
                                }

                                //gromore服务端验证异常时的错误信息
                                Integer errorCode = (Integer) customData.get("errorCode");
                                if (errorCode != null) {
                                    String errorMsg = (String) customData.get("errorMsg");
                                    Logger.e(TAG, "rewardItem, gromore服务端验证异常时的错误信息，未发生异常时为0或20000：errorCode:" + errorCode + ", errMsg: " + errorMsg);
                                }

                                //开发者通过AdSlot传入的extra信息
                                String extra = (String) customData.get("gromoreExtra");
                                Logger.e(TAG, "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + extra);

                                //gromore服务端验证产生的transId
                                String transId = (String) customData.get("transId");
                                Logger.e(TAG, "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + transId);
                            } else {
                                //按聚合内三方adnName区分
                                String adNName = (String) customData.get("adnName");
                                if (!TextUtils.isEmpty(adNName)) {
                                    switch (adNName) {
                                        case "gdt":
                                            Logger.e(TAG, "rewardItem gdt: " + customData.get("transId"));
                                            break;
                                    }
                                }
                            }
                        }
                        Log.e(TAG, "onRewardVerify---play again");
                    }

                    @Override
                    public void onSkippedVideo() {
                        //视频播放跳过回调
                    }

                    @Override
                    public void onVideoComplete() {
                        //广告的播放完成回调
                        Log.e(TAG, "onVideoComplete---play again----");
                    }

                    @Override
                    public void onVideoError() {
                        //视频播放错误回调
                        Log.e(TAG, "onVideoError---play again");
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        //广告关闭回调
                        Log.e(TAG, "onRewardedAdClosed---play again---");
                    }
                };
    }


    /**
     * 弹框样式
     *
     * @param activity
     */
    public void showDialog(final Activity activity) {
        final View dialogView = View.inflate(activity, R.layout.dialog_view, null);
        ImageView dia = dialogView.findViewById(R.id.dia_1);
        ImageView diaClo = dialogView.findViewById(R.id.dia_clo);
        // The dialog cannot be cancelled with back or an outside tap, so only the two image
        // buttons below close it.
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.TransparentDialog).create();
        dialog.setView(dialogView);
        dialog.setCancelable(false);
        dialog.show();
        // Tapping the image closes the dialog and starts a load with show-on-cache enabled, so the
        // ad appears as soon as it is cached.
        dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mLoadSuccess = false;
                mIsLoadedAndShow = true;//这一步是为了加载完成立即展示
                //加载广告
                mAdRewardManager.loadAdWithCallback(mAdUnitVerticalId, 1);
            }
        });
        // The close button only dismisses the dialog: no ad is loaded and the target screen is not
        // opened.
        diaClo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
