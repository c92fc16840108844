/*
 * Wraps requests for the current user's profile, the OAuth2 token refresh and the SIP token on the
 * shared JsonHttpClient, using fixed access points from DomainPreference and Passport.
 */
package com.daldaren.component.commonlib.httprequest

import android.content.Context
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.http.JsonHttpClient
import com.daldaren.component.commonlib.http.JsonHttpResponse
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.utils.DomainPreference

class MineEM {
    /**
     * Sends no body and no reply handler, so the result reaches only notifier.
     */
    fun fetchMineInfo(context: Context, notifier: ProcessNotifyInterface) {

        val path = DomainPreference.getShowUrl()
        val point = AccessPoint(path, false)

        JsonHttpClient.getSharedInstance().requestAsync(context, point, null, null, notifier)
    }

    /**
     * Refreshes the OAuth2 token through Passport.passportPoint and may return null.
     */
    suspend fun fetchPassport(): JsonHttpResponse? {
        return JsonHttpClient.getSharedInstance().updateOauth2Token(Passport.passportPoint)
    }

    /**
     * Suspending form of fetchSipToken: both use Passport.passportInfoPoint, this one through
     * request2, the other through getAsync with its URL and the application context.
     */
    suspend fun getSipToken(): JsonHttpResponse? {
        return JsonHttpClient.getSharedInstance().request2(Passport.passportInfoPoint)
    }

    fun fetchSipToken(notifier: ProcessNotifyInterface) {
        JsonHttpClient.getSharedInstance().getAsync(MyApplication.getApplication().context, Passport.passportInfoPoint.url, null, null, notifier);
    }

    companion object {
        val logTag = MineEM::class.java.simpleName

        @JvmStatic
        var sharedInstance: MineEM = MineEM()
    }
}
