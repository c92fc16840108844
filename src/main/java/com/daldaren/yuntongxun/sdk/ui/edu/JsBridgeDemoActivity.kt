/*
 * Demo host screen that loads a bundled asset page into a MyeWebView and exposes a set of
 * JavaScript bridges to it, each registered under an underscore-prefixed name and a plain name. It
 * implements OnFragmentManagerInterface, so a bridge given supportFragmentManager, such as
 * VideoJsBridge, can place fragments into video_container or remove them. Back presses walk the
 * web history before leaving the activity.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.daldaren.basicres.ui.rtmp.OnFragmentManagerInterface
import com.daldaren.yuntongxun.sdk.R
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridgeWebChromeClient
import com.daldaren.yuntongxun.sdk.ui.edu.jsbridge.AccountJsBridge
import com.daldaren.yuntongxun.sdk.ui.edu.jsbridge.ApiJsBridge
import com.daldaren.yuntongxun.sdk.ui.edu.jsbridge.AppUtilsJsBridge
import com.daldaren.yuntongxun.sdk.ui.edu.jsbridge.AudioJsBridge
import com.daldaren.yuntongxun.sdk.ui.edu.jsbridge.CloudDiskJsBridge
import com.daldaren.yuntongxun.sdk.ui.edu.jsbridge.ContactsJsBridge
import com.daldaren.yuntongxun.sdk.ui.edu.jsbridge.ImJsBridge
import com.daldaren.yuntongxun.sdk.ui.edu.jsbridge.ImageJsBridge
import com.daldaren.yuntongxun.sdk.ui.edu.jsbridge.LiveVideoJsBridge
import com.daldaren.yuntongxun.sdk.ui.edu.jsbridge.NetWorkJsBridge
import com.daldaren.yuntongxun.sdk.ui.edu.jsbridge.RouteJsBridge
import com.daldaren.yuntongxun.sdk.ui.edu.jsbridge.ShareJsBridge
import com.daldaren.yuntongxun.sdk.ui.edu.jsbridge.VideoJsBridge
import com.daldaren.yuntongxun.sdk.ui.edu.jsbridge.WebViewJsBridge
import com.daldaren.yuntongxun.sdk.widgets.MyeWebView

class JsBridgeDemoActivity : AppCompatActivity(),OnFragmentManagerInterface {
    var THIS_FILE = "JsBridgeDemoActivity"
    lateinit var webView: MyeWebView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setWebContentsDebuggingEnabled exists from API 19 and turns on remote DevTools debugging
        // for every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        setContentView(R.layout.jsbridge_demo_activity_layout)
        // webView is lateinit, so it must be assigned before init() reads it. Calling init()
        // before loadUrl puts the chrome client and the bridges in place before the page starts
        // loading.
        webView = findViewById<MyeWebView>(R.id.webView)
        init()
        webView.loadUrl("file:///android_asset/demo.html")
    }

    private fun init() {
        webView.webChromeClient = DemoJsClient(webView)
        val apiJsBridge = ApiJsBridge(this)
        webView.addBridge(apiJsBridge, "_api", "api")

        // Only ApiJsBridge is registered as a lifecycle observer, so it alone receives the
        // activity's lifecycle events from this class.
        lifecycle.addObserver(apiJsBridge)
        //cloudDisk
        webView.addBridge(CloudDiskJsBridge(this), "_cloudDisk", "cloudDisk")

        webView.addBridge(WebViewJsBridge(this), "_webview", "webview")
        webView.addBridge(NetWorkJsBridge(this), "_network", "network")
        webView.addBridge(RouteJsBridge(this), "_route", "route")
        webView.addBridge(AppUtilsJsBridge(this), "_appUtils", "appUtils")
        webView.addBridge(LiveVideoJsBridge(this), "_liveVideo", "liveVideo")
        webView.addBridge(ContactsJsBridge(this), "_contacts", "contacts")
        webView.addBridge(AudioJsBridge(this), "_audio", "audio")
        webView.addBridge(ImageJsBridge(this), "_image", "image")
        // This is the one bridge built with extra arguments, namely null and the support fragment
        // manager. With these it can reach bindFragment and unbindFragment.
        webView.addBridge(VideoJsBridge(this, null, supportFragmentManager), "_video", "video")
        webView.addBridge(AccountJsBridge(this), "_account", "account")
        webView.addBridge(ShareJsBridge(this), "_share", "share")
        webView.addBridge(ImJsBridge(this), "_im", "im")
    }

    /**
     * The override only forwards to the superclass, so progress handling is whatever
     * MyeBridgeWebChromeClient does.
     */
    inner class DemoJsClient(webView: MyeWebView?) : MyeBridgeWebChromeClient(webView) {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * replace removes any fragment already in video_container. commit schedules the transaction
     * asynchronously and throws IllegalStateException if it is called after the activity's state
     * has been saved.
     */
    override fun bindFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager.beginTransaction().replace(R.id.video_container,fragment,).commit()
    }

    override fun unbindFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        // Removal is also an asynchronous commit, so the fragment is not detached until the
        // transaction runs.
        fragmentManager.beginTransaction().remove(fragment).commit()
    }

    /**
     * Back navigates inside the WebView while it has history, and only falls through to the
     * default behaviour when it has none.
     */
    override fun onBackPressed() {
        if(webView.canGoBack()){
            webView.goBack()
        }else{
            super.onBackPressed()
        }
    }
}
