package com.daldaren.yuntongxun.sdk.jsbridge

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.daldaren.yuntongxun.sdk.widgets.MyeWebView

/**
 * Chrome client of a page that uses the MyeBridge bridges: once the page is far enough loaded it
 * installs the JavaScript side, window.MyeBridge.<about>.<method>(params[, callback]). A call with
 * a callback goes to the bridge's asyncEnqueue and is answered through window._dispatchResult;
 * a call without one goes to enqueue and returns the result directly.
 */
open class MyeBridgeWebChromeClient(private val webView: MyeWebView?) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        val bridgeView = webView ?: return
        if (newProgress >= INJECT_PROGRESS) {
            bridgeView.evaluateJavascript(buildScript(bridgeView.getBridgeName()), null)
        }
    }

    private fun buildScript(bridges: String): String {
        return "(function(){" +
                "if(window.MyeBridge&&window.MyeBridge.__ready)return;" +
                "var bridges=" + bridges + ";var callbacks={};var seq=0;" +
                "window._dispatchResult=function(id,result){var cb=callbacks[id];if(!cb)return;delete callbacks[id];" +
                "var value=result;try{value=JSON.parse(result);}catch(e){}cb(value);};" +
                "var api={__ready:true};" +
                "bridges.forEach(function(b){var target=window[b.name];if(!target)return;var obj={};" +
                "b.methods.forEach(function(m){obj[m]=function(params,callback){" +
                "var p=(typeof params==='string')?params:JSON.stringify(params||{});" +
                "if(typeof callback==='function'){var id='cb_'+(++seq)+'_'+Date.now();callbacks[id]=callback;" +
                "target.asyncEnqueue(m,location.href,p,id);}" +
                "else{var r=target.enqueue(m,location.href,p);try{return JSON.parse(r);}catch(e){return r;}}};});" +
                "api[b.about]=obj;});" +
                "window.MyeBridge=api;" +
                "var ev=document.createEvent('Event');ev.initEvent('MyeBridgeReady',true,true);document.dispatchEvent(ev);" +
                "})();"
    }

    companion object {
        const val INJECT_PROGRESS = 25
    }
}
