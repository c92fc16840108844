/*
 * Bundles a url and title with nested toolbar, animation and share settings into one object. The
 * companion's jsonToObject builds it from a JSON string through JsonHelper.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean.toweb

import com.daldaren.component.commonlib.interfaces.IGsonEntity
import com.daldaren.component.commonlib.utils.JsonHelper

data class NavigateToWebBean(
    var url: String,
    var title: String,
    var toolbar: ToolBar,
    var animation: Animation,
    var shareToApp: ShareToApp
) : IGsonEntity {
    companion object {
        /**
         * The return type is nullable, so callers must handle a null result.
         */
        fun jsonToObject(json: String): NavigateToWebBean? {
            return JsonHelper.fromJson(json, NavigateToWebBean::class.java)
        }
    }
}
