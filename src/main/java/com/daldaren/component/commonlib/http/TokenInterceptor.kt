/*
 * Logs each response's code and URL, and on a 401 from any URL but the OAuth2 login URL asks
 * SessionManager synchronously for a token and replays the request with it in the authorization
 * header.
 */
package com.daldaren.component.commonlib.http

import com.daldaren.component.commonlib.manager.SessionManager
import com.daldaren.component.commonlib.utils.DomainPreference
import com.daldaren.component.commonlib.utils.Log
import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor : Interceptor {
    companion object {
        val TAG = TokenInterceptor::class.java.simpleName
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val url = request.url.toString()
        Log.info("$TAG", "intercept---${response.code}---$url")
        // On 401 (except for the login request itself) fetch a new token and retry once
        if (response.code == 401 && url != null && DomainPreference.getOauth2LoginUrl() != url) {
            // Closing the 401 response first frees its body and connection before the second call.
            response.close()
            val access_token = SessionManager.getSharedInstance().requestToken()
            val newRequest =
                request.newBuilder().let { SessionManager.getSharedInstance().addAuthorizationHeader(it, access_token) }
                    .build()
            // The replayed response is returned whatever its code, because proceed runs only the
            // later interceptors, so no further retry follows.
            return chain.proceed(newRequest)
        }
        return  response
    }
}
