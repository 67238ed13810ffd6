/*
 * Contract for a novel feature: supply its fragment, initialize it with or without a completion
 * callback, open its screen.
 */
package com.control.matrix.novel

import android.app.Application
import android.content.Context

import androidx.fragment.app.Fragment

interface INovelService {
    fun getNovelFragment(): Fragment?

    fun init(application: Application)

    fun init(application: Application, callback:()->Unit)

    fun openNovelActivity(context: Context)
}
