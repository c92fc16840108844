package com.daldaren.yuntongxun.sdk.ui.edu

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.daldaren.basicres.utils.CompressImage.CacheEngine
import com.daldaren.component.commonlib.http.AsyncTaskMgr
import com.daldaren.component.commonlib.manager.SessionManager
import com.daldaren.component.commonlib.utils.Compatibility
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.ToastHelper
import com.daldaren.yuntongxun.sdk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.ByteArrayInputStream
import java.io.UnsupportedEncodingException
import java.net.URISyntaxException
import java.net.URLDecoder

/**
 * desc   : web client
 */
class EduWebViewClient(val fragment: EduWebFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        Log.info(EduWebFragment.THIS_FILE, "onPageFinished:$url")
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        Log.verbose(EduWebFragment.THIS_FILE, "errorCode:$errorCode,Description:$description,url:$failingUrl")
        with(fragment){
        // isError and LOADED_FAILED are set for every error code, before the code is checked.
        isError = true
        hasContentLoaded = EduWebFragment.HasContentLoaded.LOADED_FAILED
        errorCode.apply {
            // Only host lookup, connect, timeout and unknown errors show the error page, and host
            // lookup also shows a toast; any other code leaves the page as it is.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT
                    || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_UNKNOWN
                    || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                fragment.showErrorPage()
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    ToastHelper.show(activity, R.string.webview_load_fail)
                }
            }
        }}
    }

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        Log.info(EduWebFragment.THIS_FILE, "host:$host,Description:$realm,realm:")
        // Every HTTP auth challenge is declined, so pages that need it do not load.
        handler.cancel()
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        // The method returns early when the response, the request or its URL is missing.
        errorResponse ?: return
        request ?: return
        request.url ?: return
        val errorCode = errorResponse.statusCode
        val url = request.url.toString()
        val description = errorResponse.reasonPhrase
        Log.info(EduWebFragment.THIS_FILE, """errorCode:$errorCode,Description:$description,url:$url""")
        // A refresh happens only for a 401 on a URL that containsAuthDomain accepts, and the
        // reload runs only if refreshToken returns a non-empty token.
        if (errorCode == 401 && fragment.containsAuthDomain(url)) {
            Log.info(EduWebFragment.THIS_FILE, "token is invalid")
            // token过期 重新登陆
             fragment.webView?.loadUrl("")
            GlobalScope.launch(Dispatchers.Main) {
                val token = SessionManager.getSharedInstance().refreshToken()
                if (!token.isNullOrEmpty()) {
                    fragment.loadUrl()
                }
            }
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        Log.warn(EduWebFragment.THIS_FILE, "onReceivedSslError:" + error?.toString())
        // Cancelling refuses the connection on any certificate error, so the page is not loaded.
        handler?.cancel()
    }

    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        // 拦截 https://localhost 前缀的图片请求，从本地缓存加载
        Log.warn(EduWebFragment.THIS_FILE, "shouldInterceptRequest:$url")
        // URLs without the prefix fall through to default loading.
        if (TextUtils.isEmpty("https://localhost") || !url.contains("https://localhost")) {
            return super.shouldInterceptRequest(view, url)
        }
        var decodeUrl: String = url
        try {
            // Decoding turns escapes back into characters, for example %20 into a space, so the
            // cache path carries the literal file name.
            decodeUrl = URLDecoder.decode(decodeUrl, "UTF-8")
        } catch (unsupportedEncode: UnsupportedEncodingException) {
            Log.logException("", "", unsupportedEncode)
            return super.shouldInterceptRequest(view, url)
        }

        // The one-slot array lets the anonymous callback store a response. It is read as soon as
        // subscribe returns, so it is non-null only if bytes were delivered by then; null makes
        // WebView fetch the URL itself.
        val webResourceResponses = arrayOfNulls<WebResourceResponse>(1)
        try {
            val cachePath = decodeUrl.replace("https://localhost", "")
            CacheEngine.getInstance().load(cachePath).subscribe(object : AsyncTaskMgr.ConsumerCallback<ByteArray>() {
                override fun onReceived(bytes: ByteArray?) {
                    if (bytes != null) {
                        // The bytes are served as image/png whatever the file's real format.
                        webResourceResponses[0] = WebResourceResponse("image/png", "UTF-8", ByteArrayInputStream(bytes))
                    }
                }
            })
            return webResourceResponses[0]
        } catch (e: UnsupportedEncodingException) {
            Log.logException("", "", e)
        }

        return super.shouldInterceptRequest(view, decodeUrl)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        Log.info(EduWebFragment.THIS_FILE, "shouldOverrideUrlLoading ${url!!}")
        // Prefixes are checked in order and the first match decides. Every branch except the web
        // one returns true, so WebView does not load those URLs itself.
        if (url.startsWith(EduWebFragment.URL_PREFIX_UCWEB)) {
            return true
        } else if (url.startsWith(EduWebFragment.URL_INTENT) || url.startsWith(EduWebFragment.ALIPAY_INTENT) || url.startsWith(EduWebFragment.WEIXIN)) {
            try {
                // Clearing the component and selector and adding BROWSABLE means the intent only
                // reaches activities that accept browsable links, not a component named in the
                // URL.
                var it = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                it.addCategory(Intent.CATEGORY_BROWSABLE)
                it.component = null
                if (Compatibility.isApiAtLeast(15)) {
                    it.selector = null
                }
                // A request code of -1 asks for no result. Parse errors and missing handlers are
                // only logged.
                fragment.activity!!.startActivityIfNeeded(it, -1)
            } catch (e: URISyntaxException) {
                Log.logException(EduWebFragment.THIS_FILE, "URISyntaxException ", e.fillInStackTrace())
            } catch (e: ActivityNotFoundException) {
                Log.logException(EduWebFragment.THIS_FILE, "URISyntaxException ", e.fillInStackTrace())
            }

            return true
        } else if (url.startsWith(EduWebFragment.URL_MARKET)) {
            try {
                // Market links are parsed with the android-app scheme rules instead of the intent
                // scheme.
                val intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                if (Compatibility.isApiAtLeast(15)) {
                    intent.selector = null
                }
                fragment.activity!!.startActivityIfNeeded(intent, -1)
            } catch (e: URISyntaxException) {
                Log.logException(EduWebFragment.THIS_FILE, "URISyntaxException", e.fillInStackTrace())
            } catch (e: ActivityNotFoundException) {
                Log.logException(EduWebFragment.THIS_FILE, "URISyntaxException ", e.fillInStackTrace())
            }

            return true
        } else if (url.startsWith("http:") || url.startsWith("https:")
                || url.startsWith("file://")) {
            // For http, https and file URLs, the video player is hidden and currentUrl is updated
            // before doAuth supplies the return value.
            fragment.hybridJsInterface.hideVideoPlayer()
            fragment.currentUrl = url
            return fragment.doAuth(url,false)
        }
        // Any other scheme is swallowed.
        return true
    }
}
