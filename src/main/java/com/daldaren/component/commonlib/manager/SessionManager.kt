/*
 * Keeps an OAuth2 access token and its expiry time in a cross-process key-value store, getting
 * them over HTTP from the passport endpoint. requestToken and refreshToken both pass a successful
 * response to saveTokenFromResponse, which stores the trimmed token and an absolute expiry in
 * milliseconds. getAccessToken reads both back and returns an empty string once that expiry has
 * passed. resetSession blanks both keys, so the next check treats the token as missing.
 */
package com.daldaren.component.commonlib.manager

import android.text.TextUtils
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.api.Oauth2Login
import com.daldaren.component.commonlib.http.JsonHttpClient
import com.daldaren.component.commonlib.http.JsonHttpResponse
import com.daldaren.component.commonlib.httprequest.Passport
import com.daldaren.component.commonlib.managerimpl.KVCrossProcessMmapMgr
import com.daldaren.component.commonlib.utils.Log
import kotlin.jvm.JvmStatic
import okhttp3.Request

class SessionManager constructor() {
    companion object {

        var tag = "SessionManager"
            private set
        private var tokenKey = "oauth2.login.token"
        private var expiresInKey = "expires_in"
        private var instance = SessionManager()

        @JvmStatic
        fun getSharedInstance(): SessionManager {
            return instance
        }

        /**
         * Built when the companion is first used, from the application context, so the application
         * must exist by then; every instance shares this store.
         */
        private var kvStore: KVCrossProcessMmapMgr =
            KVCrossProcessMmapMgr.getInstance(MyApplication.getApplication().context)
    }

    /**
     * Returns the shared companion instance, not necessarily the receiver.
     */
    fun resetSession(): SessionManager? {
        kvStore.setLongBlock(expiresInKey, 0)
        kvStore.setStringBlock(tokenKey, "")
        Log.info(tag, "resetSessionId session id has been reset")
        return instance
    }

    /**
     * Returns an empty string when the call fails or the body holds no token.
     */
    fun requestToken(): String {
        val jsonHttpResponse =
            JsonHttpClient.getSharedInstance().requestSync(Passport.passportPoint)
        if (jsonHttpResponse.isSuccessful) {
            return saveTokenFromResponse(jsonHttpResponse)
        }
        return ""
    }

    /**
     * Mutates and returns the same builder so calls can be chained.
     */
    fun addAuthorizationHeader(builder: Request.Builder, accessToken: String): Request.Builder {
        builder.addHeader("authorization", "Bearer $accessToken");
        return builder
    }

    /**
     * 刷新token（refresh token）
     */
    suspend fun refreshToken(): String? {
        // Same flow as requestToken, but through the token-update call.
        val jsonHttpResponse =
            JsonHttpClient.getSharedInstance().updateOauth2Token(Passport.passportPoint)
        if (jsonHttpResponse.isSuccessful) {
            return saveTokenFromResponse(jsonHttpResponse)
        }
        return ""
    }

    /**
     * 从响应中解析并保存token
     */
    fun saveTokenFromResponse(response: JsonHttpResponse): String {
        var accessToken = ""
        var expiresIn = 0L//ms
        // A body of "[]" counts as empty, so nothing is stored.
        if (!TextUtils.isEmpty(response.json) && "[]" != response.json) {
            val oauth2Login = Oauth2Login.parseJsonToResponse(response.json)
            if (oauth2Login != null && !TextUtils.isEmpty(oauth2Login.access_token)) {
                accessToken = oauth2Login.access_token!!.trim()
                kvStore.setStringBlock(tokenKey, accessToken)

                if (!TextUtils.isEmpty(oauth2Login.expires_in)) {
                    // The expiry arrives in seconds: "3600" becomes 3,600,000 ms. Without a value
                    // it stays 0, so the stored expiry is simply the current time.
                    expiresIn = oauth2Login.expires_in!!.toLong() * 1000 //ms
                }
                Log.info(tag, "onSuccess session id has been updated")
                kvStore.setLongBlock(expiresInKey, System.currentTimeMillis() + expiresIn)

                return oauth2Login.access_token!!
            }
        }

        return ""
    }

    private fun isTokenExpired(): Boolean {
        if (TextUtils.isEmpty(kvStore.getStringBlock(tokenKey, ""))) {
            Log.info(tag, "token is null")
            return true
        }
        // After a reset the stored expiry is 0, so delta equals the current time and is positive.
        val delta = System.currentTimeMillis() - kvStore.getLongBlock(expiresInKey, 0)

        if (delta > 0) {
            Log.info(tag, "token is expired")
        }

        // A delta of exactly 0 still counts as valid.
        return delta > 0
    }

    fun getAccessToken(): String {
        if (!isTokenExpired()) {
            return kvStore.getStringBlock(tokenKey, "")
        }
        return ""
    }
}
