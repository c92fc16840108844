/*
 * Forwards page-level requests from the web page to EduWebFragment: reload, back-press
 * interception and view pager info. Only the two-argument constructor sets the fragment; without
 * it, refresh and getH5ViewPagerInfo do nothing. interceptBackPress still answers its callback.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbridge

import androidx.fragment.app.FragmentActivity
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge
import com.daldaren.yuntongxun.sdk.jsbridge.ResultCallBack
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebFragment

/**
 * webview 交互js桥
 *
 * **/
class WebViewJsBridge : MyeBridge {
    //空构造函数
    constructor()

    var THIS_FILE = "MyeCustomJsBridge"
    val FRONT_TO_BACK: String = "back_to_frount"

    /**
     * Set by both non-empty constructors; the empty constructor leaves it unset.
     */
    internal lateinit var appCompatActivity: FragmentActivity
    var eduWebFragment: EduWebFragment? = null

    constructor(appCompatActivity: FragmentActivity) {
        this.appCompatActivity = appCompatActivity
    }
    constructor(appCompatActivity: FragmentActivity, eduWebFragment: EduWebFragment) {
        this.appCompatActivity = appCompatActivity
        this.eduWebFragment = eduWebFragment
    }

    /**
     *刷新
     */
    fun refresh(parameters: String) {

        // The parameters are ignored; every call reloads.
        eduWebFragment?.reloadFromRefresh()
    }

    /**
     *
     * 拦截后退事件
     */
    fun interceptBackPress(intercept: String, callBack: ResultCallBack) {
        // Only the exact strings "true" and "false" reach the fragment; any other value is not
        // forwarded.
        if(intercept == "true" || intercept == "false")
        {
            eduWebFragment?.interceptBackPress(intercept)
        }

        // The callback always gets the raw argument, even when it was not forwarded; for example,
        // "yes" is echoed back but reaches no fragment.
        callBack.onResult(intercept)
    }

    /**
     *
     *获取viewpager信息
     */
    fun getH5ViewPagerInfo(parameters: String) {

        // The JSON string goes to the fragment unparsed, and any reading of it happens there.
        eduWebFragment?.getH5ViewPagerInfo(parameters)
    }
}
