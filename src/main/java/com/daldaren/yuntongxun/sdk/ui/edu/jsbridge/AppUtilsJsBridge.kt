/*
 * Lets a web page start an app update check, clear the cache and read the stored upgrade-details
 * URL, all through the activity passed to the constructor.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbridge

import androidx.fragment.app.FragmentActivity

import com.daldaren.component.commonlib.utils.PreferencesWrapper
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge
import com.daldaren.yuntongxun.sdk.jsbridge.ResultCallBack
import com.daldaren.yuntongxun.sdk.utils.ClearCacheUtils
import com.daldaren.yuntongxun.sdk.utils.NightlyUpdater
import com.daldaren.yuntongxun.sdk.utils.UpdateUtils

class AppUtilsJsBridge : MyeBridge {

    var THIS_FILE = "MyeCustomJsBridge"

    /**
     * Set only by the one-argument constructor. After the no-argument constructor, checkUpdate and
     * getUpgradeUrl throw UninitializedPropertyAccessException.
     */
    internal lateinit var appCompatActivity: FragmentActivity

    constructor(appCompatActivity: FragmentActivity){
        this.appCompatActivity = appCompatActivity
    }

    constructor()

    /**
     * app升级
     */
    fun checkUpdate(parameters: String) {
        UpdateUtils.getSharedInstance().checkUpdate(appCompatActivity, true)
    }

    /**
     * 清除缓存
     */
    fun clearCache(parameters: String) {
        ClearCacheUtils.getInstance().clear()
    }

    /**
     * 获取升级内容的详细url
     */
    fun getUpgradeUrl(parameters: String, callBack: ResultCallBack) {
        val upgradeUrl = PreferencesWrapper.getInstance(appCompatActivity).getString(NightlyUpdater.KEY_UPGRADE_URL)
        // When no URL is stored, callBack is never invoked.
        upgradeUrl?.let {
            callBack.onResult(it)
        }
    }
}
