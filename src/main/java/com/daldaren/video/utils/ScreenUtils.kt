package com.daldaren.video.utils

import android.app.Activity
import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * Size of the screen area an activity can use, in pixels (the current orientation's width and
 * height).
 */
object ScreenUtils {

    private fun metrics(activity: Activity?): DisplayMetrics {
        return activity?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
    }

    @JvmStatic
    fun getScreenWidth(activity: Activity?): Int = metrics(activity).widthPixels

    @JvmStatic
    fun getScreenHeight(activity: Activity?): Int = metrics(activity).heightPixels
}
