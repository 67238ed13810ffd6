/*
 * Assembles the mediation SDK configuration and initializes the SDK at most once per process.
 * buildV2Config combines fixed user-segment values, a local extras map, an app id read from
 * preferences and the device's Android id into a GMAdConfig. init delegates to doInit, which
 * passes that config to GMMediationAdSdk.initialize only while the static sInit flag is still
 * false. initUnitySdkBanner is a separate step for Unity banners and takes an Activity rather than
 * a Context.
 */
package com.control.matrix.splash;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.control.matrix.R;
import com.control.matrix.utils.SharePreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class GMAdManagerHolder {

    /**
     * Set to true right after the first initialize call, so later init calls skip building and
     * applying the config.
     */
    private static boolean sInit;

    /**
     * 通过GMAdConfig装配聚合SDK配置
     */
    public static GMAdConfig buildV2Config(Context context) {
        // These segment values are fixed literals, so every user reports the same id, gender,
        // channels, age and value group.
        GMConfigUserInfoForSegment gmConfigUserInfoForSegment = new GMConfigUserInfoForSegment();
        //给穿山甲填写用户ID
        gmConfigUserInfoForSegment.setUserId("msdk-demo");
        //设置用户性别
        gmConfigUserInfoForSegment.setGender("male");
        //设置渠道
        gmConfigUserInfoForSegment.setChannel("msdk-channel");
        //设置子渠道
        gmConfigUserInfoForSegment.setSubChannel("msdk-sub-channel");
        //设置该用户的年龄
        gmConfigUserInfoForSegment.setAge(999);
        //设置用户分层所属的用户价值分组
        gmConfigUserInfoForSegment.setUserValueGroup("msdk-demo-user-value-group");
        //设置自定义信息(键值对参数)
        Map<String, String> customInfos = new HashMap<>();
        //添加自定义的键值对
        customInfos.put("aaaa", "test111");
        customInfos.put("bbbb", "test222");
        gmConfigUserInfoForSegment.setCustomInfos(customInfos);

        Log.e("====","gmSDK初始化");

        // The whole map is handed to the builder through setLocalExtra at the end of the chain.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("1111","22222");
        localExtra.put("22222","33333");
        localExtra.put("44444","5555");

        // Looks up the "appId" preference, passing the R.string.appId resource as the default
        // value, so a stored id takes the place of the built-in one.
        String appId = (String) SharePreferenceUtils.get(context,"appId",context.getResources().getString(R.string.appId));

        //配置聚合sdk参数
        return new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(context.getResources().getString(R.string.app_name))
                .setDebug(true)
                .setPublisherDid(getAndroidId(context))
                .setOpenAdnTest(false)
                .setConfigUserInfoForSegment(gmConfigUserInfoForSegment)
                .setPangleOption(
                        new GMPangleOption.Builder()
                                .setIsPaid(false) // 设置应用是否是付费应用
                                .setTitleBarTheme(1)
                                .setAllowShowNotify(true)
                                .setAllowShowPageWhenScreenLock(true)
                                .setDirectDownloadNetworkType(4, 3)
                                .setIsUseTextureView(true) // 使用TextureView控件播放视频
                                .setNeedClearTaskReset()
                                .setKeywords("")//关键词
                                .build()
                )
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public String getMacAddress() {
                        return ""; //不填 mac 地址
                    }

                    @Override
                    public boolean isLimitPersonalAds() {
                        return true;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }
                })
                .setLocalExtra(localExtra)
                .build();
    }

    /**
     * 初始化聚合SDK
     */
    private static void doInit(@NonNull Context context) {
        // The flag is checked before buildV2Config runs, so a second call reads no preferences and
        // builds no config.
        if (!sInit) {
            GMMediationAdSdk.initialize(context, buildV2Config(context));
            sInit = true;
        }
    }

    /**
     * Returns null when the lookup throws; the result becomes the publisher device id in
     * buildV2Config.
     */
    public static String getAndroidId(Context context) {
        String id = null;
        try {
            id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 初始化聚合SDK
     */
    public static void init(Context context) {
        // Repeated calls are harmless because doInit returns without action once sInit is true.
        doInit(context);
    }

    /**
     * 初始化banner类型的unity广告  （banner的特殊处理）
     */
    public static void initUnitySdkBanner(Activity activity) {
        // Needs an Activity, unlike init, which only needs a Context.
        GMMediationAdSdk.initUnityForBanner(activity);
    }

}
