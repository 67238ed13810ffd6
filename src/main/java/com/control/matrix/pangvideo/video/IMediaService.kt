/*
 * Contract for the DP media SDK: availability, startup and initialization status.
 */
package com.control.matrix.pangvideo.video

import android.app.Application

interface IMediaService {

    fun hasDpSDK():Boolean

    fun init(application: Application)

    fun isDPInited(): Boolean

}
