/*
 * Holds DP SDK configuration flags and initialization state. initDp passes newUser, aliveSec and
 * disableABTest into DPSdk.init, so those must be set before it is called. When the SDK reports
 * completion, the result is stored in isDPInited and posted as a DPInitEvent on Bus, and the live
 * listener is registered.
 */
package com.control.matrix.pangvideo.video

import android.app.Application
import android.util.Log

import androidx.annotation.Keep

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.dp.ILiveListener
import com.control.matrix.adUtils.bus.Bus
import com.control.matrix.adUtils.bus.event.DPInitEvent

@Keep
object MediaInitHelper {

    const val TAG = "MediaInitHelper"

    var isInit = false

    /**
     * dp是否初始化完成
     */
    var isDPInited = false

    var newUser = false
    var aliveSec = 0
    var disableABTest = false

    fun init(application: Application) {
        initDp(application)
    }

    fun initDp(application: Application) {

        DPSdk.init(application, "SDK_Setting_5291446.json", DPSdkConfig.Builder()
            .debug(true)
            .disableABTest(disableABTest)
            .newUser(newUser)
            .aliveSeconds(aliveSec)
            .needInitAppLog(false)
            .interestType(10)
            .initListener { isSuccess ->
                isDPInited = isSuccess
                Log.e(TAG, "init result=$isSuccess")
                Bus.getInstance().sendEvent(DPInitEvent(isSuccess))
                // Registered after every init result, success or failure alike.
                DPSdk.liveService().registerLiveListener(liveListener)
            }.build())

    }

    /**
     * Initialized when the object is first loaded, before initDp can run, so the init callback
     * never sees it unset.
     */
    private val liveListener = ILiveListener {
        Log.d(TAG, "live init result=$it")
    }
}
