/*
 * Declares the account contract: logging in with credentials, logging out and clearing login state
 * on sign-out, registering login-state listeners, setting the SIP profile, binding an activity,
 * auto-login, querying login status and refreshing.
 */
package com.daldaren.component.commonlib.manager

import android.content.Context
import com.daldaren.component.commonlib.app.BasicAppComapctActivity
import com.daldaren.component.commonlib.manager.inter.OnLoginStateListener
import com.daldaren.component.commonlib.sipapi.SipProfile

interface AccountMgr {

    fun login(context: Context, loginName: String, pass: String)
    fun logout()
    fun addLoginStateListener(listener: OnLoginStateListener)

    /**
     * 当退出登录时候调用
     */
    fun clearLoginState()

    fun bindActivity(activity: BasicAppComapctActivity)

    fun setSipProfile(me: SipProfile?)

    fun getLoginStatus(): LoginStatus

    val loginStateListener: OnLoginStateListener?

    fun setAutoLogin(context: Context?, autologin: Boolean)

    fun isLoggedIn(context: Context): Boolean

    fun refresh()

}
