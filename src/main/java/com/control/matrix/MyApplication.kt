/*
 * Application entry point that, on process start, stores the application context and itself as a
 * static instance, runs App().init, then initializes the ad SDK. Once that SDK reports success, it
 * starts the DP media SDK through MediaServiceImpl, but only when the current process name equals
 * the package name. If the ad SDK reports an error, DP is not started. The companion's user id and
 * info accessors read and write through SharePreferenceUtils using the stored instance, so they
 * depend on onCreate having run first.
 */
package com.control.matrix

import android.app.ActivityManager
import android.app.Application
import android.content.Context

import com.control.matrix.adUtils.AdSDKHelper
import com.control.matrix.bean.UserInfo
import com.control.matrix.interceptors.ADSDKListener
import com.control.matrix.pangvideo.video.MediaServiceImpl
import com.control.matrix.utils.SharePreferenceUtils

class MyApplication : Application() {
    private var mContext: Context? = null

    override fun onCreate() {
        super.onCreate()
        mContext = applicationContext
        mInstance = this
        App().init(mContext)

        val isMainProcess = applicationContext.packageName == getCurrentProcessName()
        // DP is only initialized in the main process, after the ad SDK is ready
        initADSDK {
            if (isMainProcess) {
                initDP()
            }
        }
    }

    /**
     * Scans the running processes for this pid and returns its name, or an empty string if none
     * matches, which makes isMainProcess false.
     */
    private fun getCurrentProcessName(): String {
        val myPid = android.os.Process.myPid()
        var processName = ""
        val manager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.runningAppProcesses) {
            if (process.pid == myPid) {
                processName = process.processName
            }
        }
        return processName
    }

    private fun initADSDK(callback: () -> Unit) {
        AdSDKHelper.init(this, object : ADSDKListener {
            // Only success runs the callback; error() is empty, so a failed ad SDK init leaves DP
            // uninitialized.
            override fun success() = callback()

            override fun error() {}
        })

    }

    internal fun initDP() {
        MediaServiceImpl.getInstance().init(this)
    }

    companion object {
        /**
         * Assigned in onCreate; reading it earlier through any companion accessor throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var mInstance: MyApplication

        @JvmField
        var oaId: String? = null

        /** Activity class names with an interstitial in progress, see ADPlayerUtils.showInnerFullAd. */
        @JvmField
        var innerADMap: HashMap<String, Boolean>? = null

        @JvmStatic
        fun getmInstance(): MyApplication = mInstance

        @JvmStatic
        fun getUserId(): String = SharePreferenceUtils.getUserId(mInstance)

        @JvmStatic
        fun setUserId(userId: String?) = SharePreferenceUtils.saveUserId(mInstance, userId)

        @JvmStatic
        fun getUserInfo(): UserInfo = SharePreferenceUtils.getUserInfo(mInstance)

        @JvmStatic
        fun setUserInfo(userInfo: UserInfo?) = SharePreferenceUtils.saveUserInfo(mInstance, userInfo)
    }
}
