/*
 * Wraps one nullable appToken string as an IGsonEntity value object.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity

data class AppToken(val appToken: String?): IGsonEntity
