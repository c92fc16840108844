/*
 * Immutable pair of an animation type name and an integer duration.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean.toweb

import com.daldaren.component.commonlib.interfaces.IGsonEntity

data class Animation(val type: String, val duration: Int) : IGsonEntity
