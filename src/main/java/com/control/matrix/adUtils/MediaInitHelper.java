/*
 * Starts the DPSdk content SDK from an Application and publishes the result. initDp copies the
 * static fields disableABTest, newUser and aliveSec into a DPSdkConfig builder, so they must be
 * assigned before init; until then they hold false, false and 0. When the SDK reports completion,
 * the callback records the result in isDPInited, posts a DPInitEvent through Bus, and registers
 * the static ILiveListener.
 */
package com.control.matrix.adUtils;

import android.app.Application;
import android.util.Log;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.ILiveListener;
import com.control.matrix.adUtils.bus.Bus;
import com.control.matrix.adUtils.bus.event.DPInitEvent;

public class MediaInitHelper {
    public static String TAG = "MediaInitHelper";
    /**
     * 是否关闭AB测试
     */
    public static boolean disableABTest;

    /**
     * 是否为新用户
     **/
    public static boolean newUser;

    /**
     * 保活有效时间，单位：秒
     **/
    public static int aliveSec;

    /**
     * Only the init callback writes this field, so it reads false before the callback fires and
     * after a failed init.
     */
    public static boolean isDPInited;

    public static void init(Application context) {
        initDp(context);
    }

    public static void initDp(Application context) {
        DPSdkConfig.Builder builder = new DPSdkConfig.Builder()
                //开启Debug调试，release时，必须关闭！！！
                .debug(true)
                //关闭或开启AB测试
                .disableABTest(disableABTest)
                //是否为新用户
                .newUser(newUser)
                //设置保活有效时间，单位：秒
                .aliveSeconds(aliveSec)
                //不使用SDK内置Applog收集基础数据
                .needInitAppLog(false)
                //设置兴趣类型
                .interestType(10)
                //设置sdk初始化回调接口，告知初始化状态
                .initListener(new DPSdkConfig.InitListener() {
                    /**
                     * 初始化回调
                     *
                     * @param isSuccess true 初始化成功 false初始化失败
                     */
                    @Override
                    public void onInitComplete(boolean isSuccess) {
                        // These steps run on success and on failure alike, so subscribers must
                        // check the event's flag. The live listener is also registered when
                        // isSuccess is false.
                        isDPInited = isSuccess;
                        Log.e(TAG, "init result=" + isSuccess);
                        Bus.getInstance().sendEvent(new DPInitEvent(isSuccess));
                        DPSdk.liveService().registerLiveListener(listener);
                    }
                });

        builder.luckConfig(new DPSdkConfig.LuckConfig()
                .application(context)
                .enableLuck(false));//福利开关

        DPSdk.init(context, "SDK_Setting_5343529.json", builder.build());
    }

    /**
     * Assigned when the class initializes, so it is already non-null by the time onInitComplete
     * registers it.
     */
    public static ILiveListener listener = new ILiveListener() {


        @Override
        public void onLiveInitResult(boolean isSuccess) {
            Log.e(TAG, "live init result=" + isSuccess);
        }
    };
}
