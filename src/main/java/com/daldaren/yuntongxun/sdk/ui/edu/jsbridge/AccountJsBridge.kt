/*
 * Serves a web page's account requests (login, logout, nickname update and fetching account page
 * addresses), each taking a JSON parameter string. Login starts in realLogin: it registers a login
 * state listener, optionally sets the account server from the app key, then starts the login. The
 * listener's outcome goes through loginCallBack, which builds a JsLoginDao with a numeric code and
 * a localized message. Every call except updateCurrentUserNickName reads appCompatActivity, so the
 * bridge must be built with the one-argument constructor before those calls are used.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbridge

import android.app.Activity
import android.text.TextUtils
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.api.JsLoginDao
import com.daldaren.component.commonlib.manager.HttpUrlConfig
import com.daldaren.component.commonlib.manager.IMPluginManager
import com.daldaren.component.commonlib.manager.LoginStatus
import com.daldaren.component.commonlib.manager.LoginStatusChangeListener
import com.daldaren.component.commonlib.manager.MyeManager
import com.daldaren.component.commonlib.manager.inter.OnLoginStateListener
import com.daldaren.component.commonlib.models.CallerInfo
import com.daldaren.yuntongxun.sdk.R
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge
import com.daldaren.yuntongxun.sdk.jsbridge.ResultCallBack
import com.daldaren.yuntongxun.sdk.ui.edu.AccountDao
import com.daldaren.yuntongxun.sdk.ui.edu.JsBridgeLoginParamBean
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.LogoutBean
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.NickNameBean
import com.daldaren.yuntongxun.sdk.utils.LogoutUtils

class AccountJsBridge : MyeBridge {
    var THIS_FILE = "MyeCustomJsBridge"

    constructor()

    /**
     * Set only by the one-argument constructor; after the no-argument constructor, any read throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var appCompatActivity: Activity

    constructor(appCompatActivity: Activity) {
        this.appCompatActivity = appCompatActivity
    }

    private fun registerOnLoginStateListener(userName: String, callBack: ResultCallBack?, loginStatusChangeListener: LoginStatusChangeListener?) {
        // Both outcomes refresh the account manager before reporting; success also updates the
        // caller info for userName before the result is passed on.
        MyeManager.getAccountMgr().addLoginStateListener(object : OnLoginStateListener {
            override fun LoginSuccess() {
                MyeManager.getAccountMgr().refresh()
                CallerInfo.updateUserInfo(appCompatActivity, userName)
                loginCallBack(LoginStatus.SUCCESS, callBack, loginStatusChangeListener)
            }

            override fun LoginFailure(code: LoginStatus) {
                MyeManager.getAccountMgr().refresh()
                loginCallBack(code, callBack, loginStatusChangeListener)
            }
        })
    }

    private fun loginCallBack(loginStatus: LoginStatus, callBack: ResultCallBack?, loginStatusChangeListener: LoginStatusChangeListener?) {
        val dao = JsLoginDao()
        var status = ""
        var resultCode = 0
        // Maps each status to an HTTP-like code and a string resource. For example,
        // REQUEST_TIMEOUT gives 408 with acct_regbad_gateway, and FORBIDDEN and UNAUTHORIZED share
        // one message but get 403 and 401. SDK_NOT_INIT and any unlisted status both give 100 and
        // differ only in message.
        when (loginStatus) {
            LoginStatus.SUCCESS -> {
                resultCode = 200
                status = appCompatActivity.resources.getString(R.string.acct_registered)
            }
            LoginStatus.NETWORK_ERROR -> {
                resultCode = 502
                status = appCompatActivity.resources.getString(R.string.acct_no_nework)
            }
            LoginStatus.REQUEST_TIMEOUT -> {
                resultCode = 408
                status = appCompatActivity.resources.getString(R.string.acct_regbad_gateway)
            }
            LoginStatus.FORBIDDEN -> {
                resultCode = 403
                status = appCompatActivity.resources.getString(R.string.acct_regforbidden)
            }
            LoginStatus.UNAUTHORIZED -> {
                resultCode = 401
                status = appCompatActivity.resources.getString(R.string.acct_regforbidden)
            }
            LoginStatus.SDK_NOT_INIT -> {
                resultCode = 100
                status = appCompatActivity.resources.getString(R.string.acct_sdk_not_init)
            }
            else -> {
                resultCode = 100
                status = appCompatActivity.resources.getString(R.string.acct_regforbidden)
            }
        }

        dao.code = resultCode
        dao.status = status
        // The listener takes precedence when both are given, so at most one receiver hears the
        // result, and with neither the dao is dropped. The two login overloads each pass exactly
        // one of them.
        if (loginStatusChangeListener != null) {
            loginStatusChangeListener.onLoginStatusChanged(dao)
        } else if (callBack != null) {
            callBack.onResult(dao)
        }

    }

    fun logout(parameters: String) {
        // A parameter string that yields no bean makes this call do nothing.
        val logoutBean = LogoutBean.jsonToObject(parameters)
        if (logoutBean != null) {
            LogoutUtils.getInstance().logout(appCompatActivity, logoutBean.gotoLogin)
        }
    }

    /**
     * 获取重置密码、修改密码及注册页面地址
     */
    fun getAccountUrl(parameters: String, callBack: ResultCallBack) {
        val dao = AccountDao()
        // Each address falls back to an empty string when the config holds none, so the callback
        // never carries a null address.
        dao.resetPwdUrl = if (HttpUrlConfig.getInstance(appCompatActivity).cachedOrgUrl != null) HttpUrlConfig.getInstance(appCompatActivity).cachedOrgUrl else ""
        dao.changePwdUrl = if (HttpUrlConfig.getInstance(appCompatActivity).quaternaryUrl != null) HttpUrlConfig.getInstance(appCompatActivity).quaternaryUrl else ""
        dao.registerPwdUrl = if (HttpUrlConfig.getInstance(appCompatActivity).cachedOrgSelectUrl != null) HttpUrlConfig.getInstance(appCompatActivity).cachedOrgSelectUrl else ""
        callBack.onResult(dao)
    }

    fun updateCurrentUserNickName(parameters: String) {
        var nickNameBean = NickNameBean.jsonToObject(parameters)
        // Parameters that yield no bean are ignored, with no reply to the page.
        if (nickNameBean != null) {
            IMPluginManager.getManager(MyApplication.getApplication().getContext()).updateUserNickname(nickNameBean.userName, nickNameBean.nickName)
        }

    }

    fun login(parameters: String, callBack: ResultCallBack) {
        realLogin(parameters, callBack, null)
    }

    fun login(parameters: String, loginStatusChangeListener: LoginStatusChangeListener) {
        realLogin(parameters, null, loginStatusChangeListener)
    }

    fun realLogin(parameters: String, callBack: ResultCallBack?, loginStatusChangeListener: LoginStatusChangeListener?) {
        var loginParamBean = JsBridgeLoginParamBean.jsonToObject(parameters)
        var userName = loginParamBean.userName
        // The listener is added before login starts, so any result delivered from then on is
        // heard. Each call replaces the listener of an earlier one.
        registerOnLoginStateListener(userName, callBack, loginStatusChangeListener)
        // An empty or absent app key leaves the current account server unchanged; otherwise the
        // server is set before the login call below.
        if (!TextUtils.isEmpty(loginParamBean.appKey)) {
            IMPluginManager.getManager(MyApplication.getApplication().getContext()).setAccountServer(loginParamBean.appKey)
        }
        MyeManager.getAccountMgr().login(appCompatActivity, loginParamBean.userName, loginParamBean.passWord)
    }
}
