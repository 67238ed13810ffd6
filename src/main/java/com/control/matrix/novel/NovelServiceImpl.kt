package com.control.matrix.novel

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.fragment.app.Fragment

import com.bytedance.novel.pangolin.NovelConfig
import com.bytedance.novel.pangolin.NovelSDK
import com.bytedance.novel.pangolin.PangolinDocker
import com.bytedance.novel.pangolin.data.INovelInitListener

/**
 * Wraps NovelSDK setup behind INovelService. Both init overloads build the same NovelConfig,
 * attach a PangolinDocker to the application and register a NovelImageLoader. They differ only in
 * that one runs a caller callback when the SDK reports completion. The companion's isInit holds
 * the last reported success flag and is shared by the single companion instance and any other
 * instance. openNovelActivity does nothing, so callers must show the feature through
 * getNovelFragment.
 */
class NovelServiceImpl : INovelService{

    companion object {
        val instance = NovelServiceImpl()
        /**
         * Overwritten by whichever init overload's listener fires last, so it is false after a
         * failed init.
         */
        var isInit = false
    }

    override fun getNovelFragment(): Fragment {
        return NovelSDK.getNovelFragment()
    }

    override fun init(application: Application, callback:()->Unit) {
        // Captured before building the config so the completion log shows the elapsed milliseconds
        // of the whole attach.
        val start = System.currentTimeMillis()
        val novelConfig = NovelConfig.Builder()
            .appName("点点遥控器")
            .appVersionName("1.0")
            .appVersionCode(100)
            .channel("local_test")
            .initInnerApplog(true)
            .initInnerOpenAdSdk(false)
            .jsonFileName("SDK_Setting_5291446.json")
            .normalFontSize("n")
            .readerFontSize(1)
            .initListener(object : INovelInitListener{
                override fun onInitComplete(isSuccess: Boolean) {
                    isInit = isSuccess
                    Log.i("NovelServiceImpl", "init time: " + (System.currentTimeMillis() - start))
                    // Runs whether isSuccess is true or false; callers must check isInit to tell
                    // the outcome.
                    callback()
                }
            })
            .build()
        val docker = PangolinDocker(novelConfig)
        // The listener above fires only after this attach call, so isInit stays false until then.
        NovelSDK.attach(docker, application)
        NovelSDK.registerNovelImageLoader(NovelImageLoader())
    }

    /**
     * Same setup as the callback overload, but completion is only logged and recorded in isInit.
     */
    override fun init(application: Application) {
        val start = System.currentTimeMillis()
        val novelConfig = NovelConfig.Builder()
            .appName("点点遥控器")
            .appVersionName("1.0")
            .appVersionCode(100)
            .channel("local_test")
            .initInnerApplog(true)
            .initInnerOpenAdSdk(false)
            .jsonFileName("SDK_Setting_5291446.json")
            .normalFontSize("n")
            .readerFontSize(1)
            .initListener(object : INovelInitListener{
                override fun onInitComplete(isSuccess: Boolean) {
                    isInit = isSuccess
                    Log.i("NovelServiceImpl", "========init time: " + (System.currentTimeMillis() - start))
                }
            })
            .build()
        val docker = PangolinDocker(novelConfig)
        NovelSDK.attach(docker, application)
        NovelSDK.registerNovelImageLoader(NovelImageLoader())
        Log.e("========", "===initnovel===2222==")
    }

    override fun openNovelActivity(context: Context) {
        //do nothing for novel
    }

}
