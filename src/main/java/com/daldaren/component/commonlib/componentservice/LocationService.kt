/*
 * Declares an ARouter provider that binds a WebView and starts location with a Context or stops
 * it.
 */
package com.daldaren.component.commonlib.componentservice

import android.content.Context
import android.webkit.WebView
import com.alibaba.android.arouter.facade.template.IProvider

interface LocationService : IProvider{

    fun bindWebView(webView: WebView)

    fun startLocation(context: Context)

    fun stopLocation()
}
