/*
 * Carries video play parameters: a src string defaulting to empty, a radio of 1f, and optional
 * Control and ToolBar objects, with jsonToObject building one from JSON text.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.toweb.ToolBar

/**
 * 播放视频参数
 */
data class PlayVideoParamsBean (
        val src: String = "",
        val radio: Float = 1f,
        val control: Control? = null,
        val toolbar: ToolBar? = null
) : IGsonEntity {
    companion object {
        fun jsonToObject(json: String): PlayVideoParamsBean?{
            return JsonHelper.fromJson(json, PlayVideoParamsBean::class.java)
        }
    }
}
