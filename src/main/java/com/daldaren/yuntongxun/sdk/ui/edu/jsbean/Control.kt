package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity

/**
 * 播放控制
 */
data class Control(
        var startTo: Int,
        var forbidenSeekto: Boolean
): IGsonEntity
