/*
 * Singleton IMediaService that forwards init to MediaInitHelper and reports its isDPInited flag;
 * hasDpSDK always returns true.
 */
package com.control.matrix.pangvideo.video

import android.app.Application

import androidx.annotation.Keep

@Keep
class MediaServiceImpl : IMediaService {

    companion object {
        private val instance = MediaServiceImpl()
        fun getInstance() = instance
    }

    override fun init(application: Application) {
        MediaInitHelper.init(application)
    }

    override fun isDPInited() = MediaInitHelper.isDPInited

    override fun hasDpSDK() = true
}
