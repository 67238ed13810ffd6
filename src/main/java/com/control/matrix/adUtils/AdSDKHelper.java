/*
 * Starts the TTAdSdk ad SDK with a fixed TTAdConfig and reports the asynchronous outcome to a
 * caller-supplied ADSDKListener. init forwards to initAdSdk, which builds the config and registers
 * an InitCallback whose fail and success methods each notify the listener before logging. A
 * private helper probes whether one class can be loaded.
 */
package com.control.matrix.adUtils;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.control.matrix.interceptors.ADSDKListener;

/**
 * 穿山甲广告SDK初始化.
 */
public class AdSDKHelper {
  public static final String TAG = "AdSDKHelper";
  public static void init(Context context, ADSDKListener listener) {
    initAdSdk(context, listener);
  }

  private static void initAdSdk(Context context, final ADSDKListener listener) {
    // The listener must be non-null, because neither callback checks it before calling error or
    // success; both outcomes are logged at error level.
    TTAdSdk.init(context, new TTAdConfig.Builder()
            .appId("YOUR_APP_ID")
            //使用TextureView控件播放视频
            .useTextureView(true)
            .appName("pangolin_demo")
            .titleBarTheme(1)
            //是否允许sdk展示通知栏提示
            .allowShowNotify(true)
            //是否在锁屏场景支持展示广告落地页
            .allowShowPageWhenScreenLock(true)
            //测试阶段打开，可以通过日志排查问题，上线时去除该调用
            .debug(true)
            //允许直接下载的网络状态集合
            .directDownloadNetworkType(4, 3)
            //支持多进程
            .supportMultiProcess(true)
            .needClearTaskReset()
            .build(), new TTAdSdk.InitCallback() {
      @Override
      public void fail(int code, String msg) {
        listener.error();
        Log.e(TAG, "TTAdSdk aysnc init fail, code = " + code + " msg = " + msg);
      }

      @Override
      public void success() {
        listener.success();
        Log.e(TAG, "TTAdSdk aysnc init success");
      }
    });
  }

  /**
   * 通过检测是否能加载TTVfNative类来判断是否为OPPO手机.
   */
  private static boolean isOppo() {
    try {
      // Class.forName resolves and initializes the class, so the method returns true only when it
      // is on the classpath and false on ClassNotFoundException.
      Class.forName("com.bykv.vk.openvk.TTVfNative");
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }
}
