/*
 * Configures and starts the GMMediationAdSdk mediation SDK at most once per process. init calls
 * doInit, which is guarded by the static sInit flag and passes the GMAdConfig built by
 * buildV2Config to GMMediationAdSdk.initialize. buildV2Config puts these into one builder chain:
 * the app name from resources, the device id from getAndroidId, user segment tags, GMPangleOption
 * display settings, a GMPrivacyConfig and a local extra map.
 */
package com.control.matrix.adUtils;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.control.matrix.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GMAdManagerHolder {

  /**
   * Becomes true once initialize has been called and is never reset, so every later init call in
   * the same process does nothing.
   */
  private static boolean sInit;

  public static String getAndroidId(Context context) {
    String aid = null;
    try {
      // Any exception from the lookup is printed and swallowed, so the method then returns null,
      // and that null reaches setPublisherDid.
      aid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      return aid;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return aid;
  }

  public static GMAdConfig buildV2Config(Context context) {

    // 开发者可以通过GMConfigUserInfoForSegment，向媒体传递用户的个性化标签：
    GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
    // nextInt(1000) yields 0 to 999, so a build produces an id such as msdk-demo417, with a new
    // random suffix on every call.
    userInfoForSegment.setUserId("msdk-demo" + new Random().nextInt(1000)); //用户唯一标识
    userInfoForSegment.setGender("male"); // 用户性别 男
    userInfoForSegment.setChannel("xiaomi-muyu"); // 用户渠道
    userInfoForSegment.setSubChannel("sub-channelxiaomi-muyu"); // 子渠道
    userInfoForSegment.setAge(999); //用户年龄
    userInfoForSegment.setUserValueGroup("msdk-demo-user-value-group");
    // customInfos is attached to the user segment object, while localExtra below goes to the
    // top-level config through setLocalExtra.
    Map<String, String> customInfos = new HashMap<>();
    customInfos.put("aaaa", "test111");
    customInfos.put("bbbb", "test222");
    userInfoForSegment.setCustomInfos(customInfos);

    Map<String, Object> localExtra = new HashMap<>();
    localExtra.put("1111", "22222");
    localExtra.put("22222", "33333");
    localExtra.put("44444", "5555");

    // The context must be able to resolve R.string.app_name, since the name is read from its
    // resources while building.
    return new GMAdConfig.Builder()
            .setAppId("YOUR_APP_ID")
            .setAppName(context.getResources().getString(R.string.app_name))
            .setDebug(false) // 上线需要设置为false
            .setPublisherDid(getAndroidId(context))// 设备ID
            .setOpenAdnTest(false)
            .setConfigUserInfoForSegment(userInfoForSegment)
            .setPangleOption(//穿山甲平台个性化设置
                    new GMPangleOption.Builder()
                            .setIsPaid(false) //true表示用户购买了无广告版本
                            .setTitleBarTheme(1)//Pangle SDK落地页主题
                            .setAllowShowNotify(true) //是否允许sdk展示通知栏提示
                            .setAllowShowPageWhenScreenLock(true)//是否在锁屏场景支持展示广告落地页
                            .setDirectDownloadNetworkType(4, 3)//允许直接下载的网络状态集合
                            .setIsUseTextureView(true) // 使用TextureView控件播放视频
                            .setNeedClearTaskReset()
                            .setKeywords("")
                            .build())
            .setPrivacyConfig(new GMPrivacyConfig() {
              // Each privacy answer is a constant returned on every query: an empty MAC address,
              // phone state allowed, and the adult age group.
              @Override
              public String getMacAddress() {
                // 不提供mac地址
                return "";
              }

              @Override
              public boolean isCanUsePhoneState() {
                // 穿山甲隐私设置 设置允许获取设备信息
                return true;
              }

              @Override
              public GMAdConstant.ADULT_STATE getAgeGroup() {
                // 穿山甲隐私设置 设置年龄段为成人
                return GMAdConstant.ADULT_STATE.AGE_ADULT;
              }
            })
            .setLocalExtra(localExtra)
            .build(); //配置聚合SDK参数
  }

  private static void doInit(@NonNull Context context) {
    if (!sInit) {
      // buildV2Config runs only on this first call, so the random user id chosen here is the one
      // the SDK keeps. sInit is set after initialize returns, whatever the outcome.
      GMMediationAdSdk.initialize(context, buildV2Config(context));
      sInit = true;
    }
  }

  public static void init(Context context) {
    doInit(context);
  }
}
