/*
 * Holds a single mutable flag that stays false unless the parsed JSON sets it.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity

/**
 * 3G4G环境（wifi-->4g-->3g)，是否允许继续观看
 * */
class Video3G4GParamBean : IGsonEntity {

    var enable = false
}
