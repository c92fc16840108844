/*
 * Lets JavaScript in a MyeWebView call Kotlin methods of this class, or of a subclass, by name.
 * The asynchronous entry looks up a public method taking a String and a ResultCallBack and runs it
 * on the main thread. Its result returns to the page through a `_dispatchResult` script carrying
 * the callback id and a JSON message. The synchronous entry looks up a public method taking a
 * String, runs it on the main thread while the JavaScript call waits, and returns the JSON message
 * directly. Results sent before setBridgeWebView is called, or after the soft reference is
 * cleared, are dropped.
 */
package com.daldaren.yuntongxun.sdk.jsbridge

import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.daldaren.component.commonlib.http.AsyncTaskMgr
import com.daldaren.component.commonlib.interfaces.IGsonEntity
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.yuntongxun.sdk.widgets.MyeWebView

import java.lang.ref.SoftReference
import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

open class MyeBridge : AsyncTaskMgr.BasePresenter(), IGsonEntity {

    /**
     * Every use must allow get() to return null, because the view is only softly held.
     */
    private var bridgeWebView:SoftReference<MyeWebView>? =null

    private val TAG = "MyeBridge"

    /**
     * The callback id goes inside double quotes and the result inside single quotes, so
     * escapeJsString escapes both. For example, id 7 and result {"a":1} give
     * _dispatchResult("7",'{\"a\":1}').
     */
    private val CALLBACK_FUNCTION = "_dispatchResult(\"%s\",\'%s\')"

    /**
     * 将结果送回给JavaScript的代码
     */
    private fun dispatchResult(callbackId: String, result: String) {
        // Does nothing when no view was set or it has been collected.
        bridgeWebView?.run {
            get() ?: return
            val d = String.format(CALLBACK_FUNCTION, escapeJsString(callbackId), escapeJsString(result))
            executeScriptInMain(d)
            Log.warn(TAG,"dispatchResult to JavaScript,[callbackId]:%s [result]:%s".format(callbackId, result))
        }
    }

    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length + 16)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '"' -> sb.append("\\\"")
                '\'' -> sb.append("\\'")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\u2028', '\u2029' -> sb.append("\\u%04x".format(c.toInt()))
                else -> if (c < ' ') sb.append("\\u%04x".format(c.toInt())) else sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * The `!!` holds because the only caller runs inside bridgeWebView?.run. The view is fetched
     * again inside the coroutine.
     */
    private fun executeScriptInMain(d: String) {
        if (bridgeWebView!!.get()==null) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            (bridgeWebView!!.get() as MyeWebView).runScript(d)
        }
    }

    /**
     * 这个异步的解析
     */
    @JavascriptInterface
    fun asyncEnqueue(handlerName: String,currentPageUrl:String, parameters: String, callbackId: String) {
        Log.warn(TAG, "receive call from JavaScript,[handlerName]:%s [parameters]:%s [requestId]:%s".format(handlerName, parameters, callbackId))
        // Whatever a handler passes is wrapped as a success message and dispatched under the same
        // callbackId. Because dispatch hops to the main thread, a handler may reply later from any
        // thread.
        val f = object : ResultCallBack(callbackId) {
            override fun onResult(result: Any) {
                this@MyeBridge.dispatchResult(callbackId, JsonHelper.toJson(CallBackMessage.success(result)))
            }
        }
        // An empty name is answered with the invalid code before any reflection lookup.
        if (TextUtils.isEmpty(handlerName)) {
            val d = "the [handlerName]:" +handlerName+ " is not invalid"
            dispatchResult(callbackId, JsonHelper.toJson(CallBackMessage.fail(CallBackMessage.invalidCode(), d)))
            Log.verbose(TAG, d)
            return
        }

        try {
            // getMethod finds only public methods, inherited ones included, whose parameters are
            // exactly (String, ResultCallBack). Any other signature ends in NoSuchMethodException
            // below.
            val declaredMethod = javaClass.getMethod(handlerName, String::class.java, ResultCallBack::class.java)
            try {
                // asyncEnqueue returns to JavaScript at once. An exception thrown inside the
                // handler arrives as InvocationTargetException in this coroutine, not in the outer
                // catches.
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        declaredMethod.invoke(this@MyeBridge, parameters, f)
                    } catch (e: IllegalAccessException) {
                        Log.logException("", "", e)
                        val d = "the [handlerName]:" + handlerName + " 在java中没有访问权限"
                        dispatchResult(callbackId, JsonHelper.toJson(CallBackMessage.fail(CallBackMessage.errorCode(), d)))
                        Log.verbose(TAG, d)
                    } catch (e: InvocationTargetException) {
                        Log.logException("", "", e)
                        val d = "the [handlerName]:" + handlerName + " 在java中抛异常了"
                        dispatchResult(callbackId, JsonHelper.toJson(CallBackMessage.fail(CallBackMessage.errorCode(), d)))
                        Log.verbose(TAG, d)
                    }
                }
            } catch (e: InstantiationException) {
                Log.logException("", "", e)
                val d = "the [handlerName]:" + handlerName + " 无法通过反射获取该方法"
                f.onResult(CallBackMessage.fail(CallBackMessage.errorCode(), d))
                Log.verbose(TAG, d)
            }
        } catch (e: NoSuchMethodException) {
            Log.logException("", "", e)
            val d = "the [handlerName]:" + handlerName + " is not registered in Java code"
            dispatchResult(callbackId, JsonHelper.toJson(CallBackMessage.fail(CallBackMessage.errorCode(), d)))
            Log.verbose(TAG, d)
        }
    }

    /**
     * 这个同步的接口
     */
    @JavascriptInterface
    fun enqueue(handlerName: String,currentPageUrl:String, parameters: String): String {
        Log.warn(TAG, "receive call from JavaScript,[handlerName]:%s [parameters]:%s".format(handlerName, parameters))
        if (TextUtils.isEmpty(handlerName)) {
            val format = "the [handlerName]:" + handlerName + " is not invalid"
            Log.verbose(TAG, format)
            return JsonHelper.toJson(CallBackMessage.fail(CallBackMessage.invalidCode(), format))
        }
        try {
            // Synchronous handlers take only the parameters string and give their reply as the
            // return value.
            val declaredMethod = javaClass.getMethod(handlerName, String::class.java)
            try {
                try {
                    var d = ""
                    // Blocks the calling thread until the handler has run on the main thread
                    runBlocking {
                        // A null return from the handler becomes an empty string, which is still
                        // sent as success.
                        val await = GlobalScope.async(Dispatchers.Main) {
                                    (declaredMethod.invoke(this@MyeBridge, parameters) as String?) ?: ""
                                }
                         d=await.await()
                    }
                    return JsonHelper.toJson(CallBackMessage.success(d))
                } catch (e: InstantiationException) {
                    Log.logException("", "", e)
                    val d = "the [handlerName]:" + handlerName + " 在java中没有访问权限"
                    Log.verbose(TAG, d)
                    return JsonHelper.toJson(CallBackMessage.fail(CallBackMessage.errorCode(), d))
                }
            } catch (e: IllegalAccessException) {
                Log.logException("", "", e)
                val d = "the [handlerName]:" + handlerName + " 在java中抛异常了"
                Log.verbose(TAG, d)
                return JsonHelper.toJson(CallBackMessage.fail(CallBackMessage.errorCode(), d))
            } catch (e: InvocationTargetException) {
                Log.logException("", "", e)
                val d = "the [handlerName]:" + handlerName + " 无法通过反射获取该方法"
                Log.verbose(TAG, d)
                return JsonHelper.toJson(CallBackMessage.fail(CallBackMessage.errorCode(), d))
            }
        } catch (e: NoSuchMethodException) {
            Log.logException("", "", e)
            val d = "the [handlerName]:" + handlerName + " is not registered in Java code"
            Log.verbose(TAG, d)
            return JsonHelper.toJson(CallBackMessage.fail(CallBackMessage.errorCode(), d))
        }
    }

    /**
     * Replaces any earlier view, so later results go to this one.
     */
    public fun setBridgeWebView(webView: MyeWebView) {
        bridgeWebView = SoftReference(webView)
    }
}
