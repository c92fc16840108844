/*
 * Drives the app's account login and logout. A login first checks for an existing valid profile,
 * network availability and a configured account server. It then works on an IO coroutine: it
 * either broadcasts a VoIP registration request straight away, or it fetches a passport, saves the
 * user profile and session token, fetches a SIP token and then broadcasts registration. Results
 * reach the single OnLoginStateListener in three ways: direct calls, a broadcast receiver for
 * login-status actions, and an account-status observer. addLoginStateListener registers all three,
 * and refresh tears them down.
 */
package com.daldaren.component.commonlib.manager.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.text.TextUtils

import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.api.Oauth2Login
import com.daldaren.component.commonlib.api.StringResponBean
import com.daldaren.component.commonlib.app.BasicAppComapctActivity
import com.daldaren.component.commonlib.db.room.entity.UserProfile
import com.daldaren.component.commonlib.db.room.utils.AccountEM
import com.daldaren.component.commonlib.httprequest.MineEM
import com.daldaren.component.commonlib.manager.AccountMgr
import com.daldaren.component.commonlib.manager.IMPluginManager
import com.daldaren.component.commonlib.manager.LoginStatus
import com.daldaren.component.commonlib.manager.SessionManager
import com.daldaren.component.commonlib.manager.inter.OnLoginStateListener
import com.daldaren.component.commonlib.sharedprovider.MemoryProviderWrapper
import com.daldaren.component.commonlib.sipapi.SipManager
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.sipapi.SipProfileState
import com.daldaren.component.commonlib.sipapi.SipUri
import com.daldaren.component.commonlib.utils.CustomDistribution
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.MD5
import com.daldaren.component.commonlib.utils.PreferencesWrapper
import com.daldaren.yuntongxun.sdk.config.CoreConfig
import com.daldaren.yuntongxun.sdk.managerimpl.AccountStatusChangeLisener
import com.daldaren.yuntongxun.sdk.managerimpl.AccountStatusContentObserver

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The companion keeps a shared instance, so the listener, receiver and observer fields are shared
 * by all callers that use it.
 */
class AccountMgrImpl : AccountMgr {
    private var loginStatusReceiver: LoginStatusReceiver? = null
    private var accountStatusListener: AccountStatusChangeLisener? = null
    /**
     * Each step checks for null first, so calling this again or before any listener was added does
     * nothing harmful.
     */
    override fun refresh() {
        if (accountStatusListener != null) {
            AccountStatusContentObserver.unregister(accountStatusListener!!)
            accountStatusListener = null
        }
        if (null != loginStatusReceiver) {
            MyApplication.getApplication().context.unregisterReceiver(loginStatusReceiver)
            loginStatusReceiver = null
        }
        loginStateListener = null
    }

    override fun clearLoginState() {
        // A profile is copied into the account table only when that table has no active profile.
        // The active SipProfile is used, or the login profile if the active one is invalid. The
        // login profile is deleted in both cases.
        if (AccountEM.getActiveProfile(MyApplication.getApplication().context) == null) {
            var loginAccount = SipProfile.getActiveProfile()
            if (!loginAccount.isValid) {
                loginAccount = SipProfile.getLoginProfile()
            }
            AccountEM.insertProfile(MyApplication.getApplication().context, loginAccount)
        }else{
            Log.info(TAG, "no need to insert to account table")
        }
        SipProfile.deleteLoginProfile()
    }

    override fun getLoginStatus(): LoginStatus {
        val sipProfileState = SipProfileState.getSipProfileState()
        // The !! throws if the stored state yields no status.
        return sipProfileState.getLoginStatus()!!
    }

    val memoryProvider: MemoryProviderWrapper
        get() = MemoryProviderWrapper.getInstance(MyApplication.getApplication().context)

    override fun login(context: Context, userName: String, passWord: String) {
        // The checks run in order: already logged in, no network, empty account server. Each one
        // reports to the listener and returns before any request is made. An existing valid
        // profile counts as success.
        if (isLoggedIn(context)) {
            Log.verbose(TAG, "please logout first and then login")
            if (loginStateListener != null) {
                loginStateListener!!.LoginSuccess()
            }
            return
        }
        if (!PreferencesWrapper.getInstance(MyApplication.getApplication().context).isNetworkAvailable()) {
            if (loginStateListener != null) {
                loginStateListener!!.LoginFailure(LoginStatus.NETWORK_ERROR)
            }
            Log.verbose(TAG, "login failed network error")
            return
        }
        if (TextUtils.isEmpty(CustomDistribution.getAccountServer())) {
            if (loginStateListener != null) {
                loginStateListener!!.LoginFailure(LoginStatus.FORBIDDEN)
            }
            Log.verbose(TAG, "login failed account server is null or invalid please check")
            return
        }
        // The profile is created from the MD5 hex of the password, never the raw text.
        val sipProfile = SipProfile.createProfile(userName, MD5.md5Hex(passWord), true)
        Log.warn(TAG, "handleLogin username=" + sipProfile!!.username)

        GlobalScope.launch(Dispatchers.IO) {
            // With single chat disabled, the passport and SIP token fetches are skipped and only
            // the registration broadcast is sent.
            if (!IMPluginManager.getManager(context).isSingleChatEnabled()) {
                registerVoip()
                return@launch
            }
            val responseOauth2 = MineEM.sharedInstance.fetchPassport()
            // The !! throws inside the coroutine if fetchPassport returns null.
            if (responseOauth2!!.isSuccessful()) {
                val oauth2Login = Oauth2Login.parseJsonToResponse(responseOauth2!!.json)
                oauth2Login?.let {
                    // The server username is reduced through SipUri.getUserName. If the result is
                    // empty, the profile keeps the typed userName, and that typed name is also the
                    // key used to look up the UserProfile.
                    it.username = SipUri.getUserName(it.username)
                    if (!TextUtils.isEmpty(it.username)) {
                        sipProfile.updateUserName(oauth2Login.username)
                    }
                    val userProfile = UserProfile.getUserProfileById(if (TextUtils.isEmpty(oauth2Login.username))userName else oauth2Login.username)
                    userProfile.setCnname(it.cnname)
                    userProfile.setHeadUrl(it.headUrl)
                    userProfile.save()
                }
                // The old session is reset before the new token is saved. The SIP token request
                // then runs after the new token is stored.
                SessionManager.getSharedInstance().resetSession()
                SessionManager.getSharedInstance().saveTokenFromResponse(responseOauth2)
                getToken2Register()
            }else{
                withContext(Dispatchers.Main){
                    // An unauthorized response maps to INVALID_USER_OR_PASSWORD, and any other
                    // failure maps to NETWORK_ERROR. These callbacks run on the main thread.
                    if (responseOauth2.isUnauthorized()) {
                        if (loginStateListener != null) {
                            loginStateListener!!.LoginFailure(LoginStatus.INVALID_USER_OR_PASSWORD)
                        }
                        Log.verbose(TAG, "login failed username or password is invalid")
                    } else {
                        if (loginStateListener != null) {
                            loginStateListener!!.LoginFailure(LoginStatus.NETWORK_ERROR)
                        }
                        Log.verbose(TAG, "login failed unknown reason")
                    }
                }

            }
        }

    }

    // Fetches the SIP token for the active profile, then triggers VoIP registration.
    suspend fun getToken2Register() {
        // Any non-success response is reported as UNAUTHORIZED. A successful response that parses
        // to null reports nothing and sends no registration.
        val responseOauth2 = MineEM.sharedInstance.getSipToken()
        if (responseOauth2!!.isSuccessful()) {
            val result = JsonHelper.fromJson(responseOauth2!!.json, StringResponBean::class.java) as StringResponBean?
            if (null != result) {
                val sipProfile = SipProfile.getActiveProfile()
                val token = result.data
                // The token is stored on the active profile before the registration broadcast goes
                // out.
                sipProfile.updateToken(token)
                registerVoip()
            }
        } else {
            if (loginStateListener != null) {
                loginStateListener!!.LoginFailure(LoginStatus.UNAUTHORIZED)
            }
            Log.verbose(TAG, "login failed username or password is invalid")
        }
    }

    override fun addLoginStateListener(onLoginStateListener: OnLoginStateListener) {
        // An earlier listener's receiver and observer go first, so they hear no later login.
        refresh()
        this.loginStateListener = onLoginStateListener
        // The receiver only catches broadcasts sent with SipManager.loginStatusAction.
        loginStatusReceiver = LoginStatusReceiver()
        val intentFilter = IntentFilter(SipManager.loginStatusAction)
        MyApplication.getApplication().context.registerReceiver(loginStatusReceiver, intentFilter)
        accountStatusListener = AccountStatusObserver()
        if (accountStatusListener != null) {
            // Handler() with no arguments binds to the calling thread's Looper, so this method
            // must run on a thread that has one, such as the main thread.
            AccountStatusContentObserver.register(accountStatusListener!!, Handler())
        }
    }

    inner class LoginStatusReceiver : BroadcastReceiver() {
        /**
         * The extra message is only logged. Every matching broadcast is reported as FORBIDDEN.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (SipManager.loginStatusAction == intent.action) {
                val failMessage = intent.getStringExtra("login_fail_message")
                Log.verbose(TAG, "login fail,$failMessage")
                if (loginStateListener != null) {
                    loginStateListener!!.LoginFailure(LoginStatus.FORBIDDEN)
                }

            }
        }
    }

    /**
     * Logout sets the web online status and empties the account table, so isLoggedIn returns false
     * afterwards. It then broadcasts unregister and cookie-clear requests, drops the cached
     * account and clears the memory provider.
     */
    override fun logout() {
        HttpMessageUtils.setWebOnlineStatus(MyApplication.getApplication().context, true)
        AccountEM.clearProfiles(MyApplication.getApplication().context)
        sendUnregisterAccountsBroadcast()
        sendClearCookieCacheBroadcast()
        SipProfile.cacheAccount(null)
        MemoryProviderWrapper.getInstance(MyApplication.getApplication().context).edit().clear()
    }

    /**
     * Only one listener is held at a time. It is readable from outside but set only through
     * addLoginStateListener and cleared by refresh.
     */
    override var loginStateListener: OnLoginStateListener? = null
        private set

    inner class AccountStatusObserver : AccountStatusChangeLisener{
        /**
         * REGISTERING and INIT are treated as in-between states and ignored. SUCCESS calls
         * LoginSuccess. Every other status is passed unchanged to LoginFailure.
         */
        override fun onLoginStatusChanged(loginStatus: LoginStatus) {
            Log.info(TAG, "onChange" + loginStatus)

            if (loginStatus == LoginStatus.SUCCESS) {
                if (loginStateListener != null) {
                    loginStateListener!!.LoginSuccess()
                }
            } else if (loginStatus != LoginStatus.REGISTERING && loginStatus != LoginStatus.INIT) {
                if (loginStateListener != null) {
                    loginStateListener!!.LoginFailure(loginStatus)
                }
            }
        }

    }

    /**
     * This clears the activity stack, broadcasts the exit action and then kills its own process,
     * so no code after the call runs.
     */
    override fun bindActivity(activity: BasicAppComapctActivity) {
        activity.clearAllSherlockFragmentActivities()
        val intent = Intent(SipManager.exitAction)
        MyApplication.getApplication().context.sendBroadcast(intent)
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * A null profile skips saving and caching, but the registration broadcast is still sent.
     */
    override fun setSipProfile(sipProfile: SipProfile?) {
        if (sipProfile != null) {
            AccountEM.saveProfileIfAbsent(MyApplication.getApplication().context, sipProfile)
            SipProfile.cacheAccount(sipProfile)
        }
        registerVoip()
    }

    /**
     * Being logged in requires an active profile in the account table, and that profile must also
     * pass isValid.
     */
    override fun isLoggedIn(context: Context): Boolean {
        val sipProfile = AccountEM.getActiveProfile(context)
        return sipProfile != null && sipProfile.isValid
    }

    /**
     * A null context is ignored. Otherwise the flag is passed only to CoreConfig's status-bar icon
     * setting.
     */
    override fun setAutoLogin(context: Context?, boolean: Boolean) {
        if (context == null) {
            return
        }
        CoreConfig.Common.setIconInStatusBar(boolean)
    }

    companion object {
        private val TAG = "AccountMgr"

        @JvmStatic
        fun sendLogoutBroadcast() {
            val ctx = MyApplication.getApplication().context
            ctx?.sendBroadcast(Intent(SipManager.registrationChangedAction), SipManager.usePermission)
        }

        private fun sendClearCookieCacheBroadcast() {
            val ctx = MyApplication.getApplication().context
            ctx?.run {
                sendBroadcast(Intent(SipManager.clearCookieCacheAction))
            }

        }

        /**
         * The broadcast returns right away. The login outcome arrives later through the receiver
         * and observer callbacks.
         */
        private fun registerVoip() {
            Log.info(TAG, "try to register voip")
            MyApplication.getApplication().context?.sendBroadcast(Intent(SipManager.registerAccountAction))
        }

        private fun sendUnregisterAccountsBroadcast() {
            val ctx = MyApplication.getApplication().context
            ctx?.run {
                sendBroadcast(Intent(SipManager.unregisterAccountsAction))
            }
        }

        @JvmStatic
        var instance: AccountMgr = AccountMgrImpl()
            private set
    }
}
