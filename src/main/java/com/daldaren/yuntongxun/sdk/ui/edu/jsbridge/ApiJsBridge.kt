/*
 * Gives a web page app, system, token and domain details, an auth code, and pause/resume
 * notifications, using methods that take a parameters string and either return a string or reply
 * through a ResultCallBack. Pause and resume events travel as broadcasts: onPause and onResume
 * send the SipManager actions through the activity, and the registered receivers pass them on to
 * the page's callback. The two receiver fields are the only shared state. A listener exists only
 * while its field is non-null, and onDestroy removes both listeners.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbridge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.manager.IMPluginManager
import com.daldaren.component.commonlib.manager.SessionManager
import com.daldaren.component.commonlib.sipapi.SipManager
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.PackageUtils
import com.daldaren.component.commonlib.httprequest.GroupDataEM
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge
import com.daldaren.yuntongxun.sdk.jsbridge.ResultCallBack
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.ApiJsBean
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.AppInfo
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.AppToken
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.AuthCodeBean
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.SystemInfo
import com.daldaren.yuntongxun.sdk.utils.SystemUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ApiJsBridge(var appCompatActivity: FragmentActivity) : MyeBridge() {

    /**
     * Log tag passed to every Log.info call in this class.
     */
    var THIS_FILE = "ApiJsBridge"
    /**
     * Non-null only while a resume listener is registered, so the register and unregister methods
     * use it as their flag; frontToBackReceiver works the same way for pause.
     */
    var backToFrontReceiver: BroadcastReceiver? = null
    var frontToBackReceiver: BroadcastReceiver? = null

    /**
     * 检验是否进行了Native的接口初始化
     */
    fun hasNativeInit(parameters: String): String {
        // Returns "true" whatever parameters hold.
        Log.info(THIS_FILE, "hasNativeInit:$parameters")
        return "true"
    }

    override fun onPause(owner: LifecycleOwner?) {
        super.onPause(owner)
        // If a pause listener is registered, this broadcast reaches frontToBackReceiver, so the
        // page's callback fires on each onPause.
        appCompatActivity.sendBroadcast(Intent(SipManager.frontToBackAction))
    }

    override fun onResume(owner: LifecycleOwner?) {
        super.onResume(owner)
        appCompatActivity.sendBroadcast(Intent(SipManager.backToFrontAction))
    }

    override fun onDestroy(owner: LifecycleOwner?) {
        // Receivers are removed before super.onDestroy because they were registered on the
        // activity; each call does nothing if no listener was added.
        unRegisterFrontToBack()
        unRegisterBackToFront()
        super.onDestroy(owner)
    }

    /**
     * 返回应用的信息
     */
    fun appInfo(parameters: String, callBack: ResultCallBack) {
        val appInfo = AppInfo()
        appInfo.appName = PackageUtils.getAppLabel(appCompatActivity)
        // A fixed value, separate from appVersionName, which is read from the package.
        appInfo.version = "1.0"
        appInfo.appVersionName = PackageUtils.getVersionName(appCompatActivity)
        Log.info(THIS_FILE, "appInfo：${JsonHelper.toJson(appInfo)}")
        callBack.onResult(appInfo)
    }

    /**
     * 返回用户登录的token
     */
    fun getAppToken(parameters: String): String {
        Log.info(THIS_FILE, "getAppToken")
        // Returns the stored token with no request; refreshAndGetAppToken fetches a new one.
        return SessionManager.getSharedInstance().getAccessToken()
    }

    fun getDomain(parameters: String): String {
        Log.info(THIS_FILE, "getDomain: ${IMPluginManager.getManager(MyApplication.getApplication().getContext()).accountServer}")
        // The !! throws NullPointerException when accountServer is null, so the page gets an
        // exception instead of a string.
        return IMPluginManager.getManager(MyApplication.getApplication().getContext()).accountServer!!
    }

    /**
     * 重新获取token
     */
    fun refreshAndGetAppToken(parameters: String, callBack: ResultCallBack) {
        // requestToken runs on the IO dispatcher, and withContext then switches to the main thread
        // so the callback is invoked there.
        GlobalScope.launch(Dispatchers.IO) {
            val requestToken = SessionManager.getSharedInstance().requestToken()
            withContext(Dispatchers.Main) {
                callBack.onResult(AppToken(requestToken))
            }
        }
    }

    fun systemInfo(parameters: String, callBack: ResultCallBack) {
        val systemInfo = SystemInfo()
        systemInfo.systemType = "android"
        systemInfo.systemVersion = SystemUtils.getSystemVersion()
        Log.info(THIS_FILE, "systemInfo：${JsonHelper.toJson(systemInfo)}")
        callBack.onResult(systemInfo)
    }

    /**
     * 添加应用前台事件监听
     */
    fun addResumeEventListener(parameters: String, callBack: ResultCallBack) {
        Log.info(THIS_FILE, "addResumeEventListener")
        // If a resume listener already exists, this call is ignored and the first callback stays
        // in use.
        registerBackToFront(callBack)
    }

    /**
     * 移除应用前台事件监听
     */
    fun removeResumeEventListener(parameters: String) {
        Log.info(THIS_FILE, "removeResumeEventLisener")
        unRegisterBackToFront()
    }

    /**
     * 添加应用后台事件监听
     */
    fun addPauseEventListener(parameters: String, callBack: ResultCallBack) {
        Log.info(THIS_FILE, "addPauseEventLisener")
        registerFrontToBack(callBack)
    }

    /**
     * 移除应用后台事件监听
     */
    fun removePauseEventListener(parameters: String) {
        Log.info(THIS_FILE, "removePauseEventLisener")
        unRegisterFrontToBack()
    }

    /**
     * 向后台获取授权码
     */
    fun requestAuthCode(parameters: String, callBack: ResultCallBack) {
        Log.info(THIS_FILE, "requestAuthCode: $parameters,callback:${callBack.callbackId}")
        // parameters must be JSON for ApiJsBean. If parsing yields null, no coroutine is launched
        // and callBack is never answered.
        val jumpCardBean = JsonHelper.fromJson(parameters, ApiJsBean::class.java)
        jumpCardBean?.let {
            // No dispatcher is given, so this runs on Dispatchers.Default and callBack.onResult is
            // invoked off the main thread, unlike in refreshAndGetAppToken.
            GlobalScope.launch() {
                val apiJsBean = ApiJsBean()
                val result = GroupDataEM.sharedInstance.getGroupProfile(it.h5AppId)
                // On a failed request or an unparsable body, the reply is an ApiJsBean whose
                // authCode is left unset, so the page still gets exactly one answer.
                if (result.isSuccessful) {
                    val authCodeBean = JsonHelper.fromJson(result.json, AuthCodeBean::class.java)
                    authCodeBean?.let {
                        // data is cast to String?, so any other non-null type throws
                        // ClassCastException inside the coroutine.
                        apiJsBean.authCode = it.data as String?
                    }
                }
                callBack.onResult(apiJsBean)
            }

        }

    }

    /**
     * 注册接收 从前台到后台 的广播
     */
    fun registerFrontToBack(callBack: ResultCallBack) {
        // The null check makes repeated registration a no-op until unRegisterFrontToBack clears
        // the field.
        if (frontToBackReceiver == null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(SipManager.frontToBackAction)
            frontToBackReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action: String? = intent.action
                    // The action is checked again even though the filter holds only this one
                    // action.
                    if (action == SipManager.frontToBackAction) {
                        callBack?.onResult("app go to back...")
                    }
                }
            }
            // Registered on the activity, so unregistering must also go through appCompatActivity.
            appCompatActivity.registerReceiver(frontToBackReceiver, intentFilter)
        }
    }

    /**
     * 卸载接收 从前台到后台 的广播
     */
    fun unRegisterFrontToBack() {
        if (frontToBackReceiver != null) {
            appCompatActivity.unregisterReceiver(frontToBackReceiver)
            // Clearing the field lets a later registerFrontToBack create and register a fresh
            // receiver.
            frontToBackReceiver = null
        }
    }

    /**
     * 注册接收 从后台到前台 的广播
     */
    fun registerBackToFront(callBack: ResultCallBack) {
        if (backToFrontReceiver == null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(SipManager.backToFrontAction)
            backToFrontReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action: String? = intent.action
                    if (action == SipManager.backToFrontAction) {
                        callBack?.onResult("app come back to the front...")
                    }
                }
            }
            // Like registerFrontToBack, this registers on the activity; onResume's broadcast then
            // triggers the callback.
            appCompatActivity.registerReceiver(backToFrontReceiver, intentFilter)
        }
    }

    /**
     * 卸载接收 从后台到前台 的广播
     */
    fun unRegisterBackToFront() {
        if (backToFrontReceiver != null) {
            appCompatActivity.unregisterReceiver(backToFrontReceiver)
            // Clearing the field makes a second unregister a no-op and allows re-registration.
            backToFrontReceiver = null
        }
    }

}
