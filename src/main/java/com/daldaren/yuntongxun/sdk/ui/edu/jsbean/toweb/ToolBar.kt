/*
 * Two mutable flags, needToolbar and needMoreMenu, held in NavigateToWebBean's toolbar field.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean.toweb

import com.daldaren.component.commonlib.interfaces.IGsonEntity

data class ToolBar(
        var needToolbar: Boolean,
        var needMoreMenu: Boolean
) : IGsonEntity
