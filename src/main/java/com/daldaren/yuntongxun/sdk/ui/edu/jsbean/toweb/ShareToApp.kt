/*
 * Carries three mutable strings, the share content, link URL and image URL, held in
 * NavigateToWebBean's shareToApp field.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean.toweb

import com.daldaren.component.commonlib.interfaces.IGsonEntity

data class ShareToApp(
        var shareContent: String,
        var shareLinkUrl: String,
        var shareImageUrl: String
) : IGsonEntity
