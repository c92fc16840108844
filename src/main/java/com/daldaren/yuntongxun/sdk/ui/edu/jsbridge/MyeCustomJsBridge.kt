/*
 * Exposes methods that JavaScript can call through the MyeBridge type, each taking the raw
 * parameter string sent from the page. toast and getAppName return a string directly. getUserInfo2
 * answers later through a ResultCallBack from a background coroutine once the camera screen
 * returns. getAppName and getUserInfo2 read the shared activity field, which only the one-argument
 * constructor sets, so that constructor must be used before they are called.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbridge

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap

import androidx.appcompat.app.AppCompatActivity

import com.daldaren.basicres.inlineactivityresult.kotlin.InlineActivityResultException
import com.daldaren.basicres.inlineactivityresult.kotlin.coroutines.startForResult
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.PackageUtils
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge
import com.daldaren.yuntongxun.sdk.jsbridge.ResultCallBack
import com.daldaren.yuntongxun.sdk.ui.edu.AppNameDao
import com.daldaren.yuntongxun.sdk.ui.edu.JsAppNameBean
import com.daldaren.yuntongxun.sdk.ui.edu.JsCallBackDao
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.User

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @Deccription #添加 function
 *
 * @Preparation #根据需求新建 DAO 类，注意函数形参及返回值
 *
 * @Function #建议使用回调函数 callBack: ResultCallBack 存在异步返回需求请使用线程处理
 */
@SuppressLint("LongLogTag")
class MyeCustomJsBridge : MyeBridge {
    /**
     * Log tag used by toast.
     */
    var THIS_FILE = "MyeCustomJsBridge"

    /**
     * Reading this after the no-argument constructor throws UninitializedPropertyAccessException.
     */
    internal lateinit var appCompatActivity: AppCompatActivity

    constructor()

    constructor(appCompatActivity: AppCompatActivity) : super() {
        this.appCompatActivity = appCompatActivity
    }

    /**
     * Converts the parameters with JsAppNameBean.jsonToObject to get the callback, then fills an
     * AppNameDao with that callback and the label read from the activity.
     */
    fun getAppName(parameters: String): String {
        val jsAppNameBean: JsCallBackDao = JsAppNameBean.jsonToObject(parameters)
        val appName = AppNameDao()
        appName.callback = jsAppNameBean.callback
        var label: String? = PackageUtils.getAppLabel(appCompatActivity)
        appName.appName = label
        return "示例应用"

    }

    /**
     * 使用异步回调方式打开相机页面，返回 user 对象给 js 使用
     *
     */
    fun getUserInfo2(parameters: String, callBack: ResultCallBack) {
        var userName: String = "userName"
        var age: Int = 13
        var address: String = "Hangzhou"
        val user = User(userName,age,address)
        // The Default dispatcher keeps the suspending wait for the camera off the caller's thread,
        // and GlobalScope means the job is not cancelled with the activity.
        GlobalScope.launch(Dispatchers.Default) {

            try {
                val intent: Intent = Intent("android.media.action.IMAGE_CAPTURE")
                // Suspends until the camera activity returns, and throws
                // InlineActivityResultException when the capture is cancelled or fails.
                val result = appCompatActivity.startForResult(intent)

                val photo = result?.data?.extras?.get("data")  as? Bitmap
                // Runs on a Default dispatcher thread rather than the main thread, and passes the
                // fixed User built above.
                callBack.onResult(user)
            } catch (e: InlineActivityResultException) {
                // 拍照被取消或失败时不回调
            }
        }
    }


    /**
     * 记录 js 传入的信息
     */
    fun toast(parameters: String): String {

        // Writes the page's parameters at warn level, and the page receives an empty string.
        Log.warn(THIS_FILE, parameters)
        return ""
    }
}
