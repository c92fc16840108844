/*
 * Turns content-provider change notifications on the account status URI into
 * AccountStatusChangeLisener callbacks. register creates one inner ContentObserver per listener
 * and stores the pair in a concurrent map. It then registers that observer for the status URI with
 * id 1 appended, descendants included, so callbacks run on the given Handler. When a change
 * arrives, the observer reads the current SipProfileState and passes its loginStatus to the
 * listener mapped to it. unregister detaches the observer from the resolver and drops the pair; a
 * listener that is not in the map is ignored.
 */
package com.daldaren.yuntongxun.sdk.managerimpl

import android.content.ContentUris
import android.database.ContentObserver
import android.os.Handler
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.sipapi.SipProfileState
import com.daldaren.component.commonlib.utils.Log
import java.util.concurrent.ConcurrentHashMap

object AccountStatusContentObserver {
    /**
     * Maps each listener to its own observer. Being concurrent, onChange can iterate it while
     * register or unregister change it, without a ConcurrentModificationException.
     */
    private var listenerMap = ConcurrentHashMap<AccountStatusChangeLisener, ContentObserver>()

    @JvmStatic
    fun register(
        accountStatusChangeLisener: AccountStatusChangeLisener,
        handler: Handler
    ) {
        val contentObserver = AccountStatusContentObserverInner(
            handler
        )
        // The pair is stored before registering, so the first onChange can already find its
        // listener.
        listenerMap[accountStatusChangeLisener] = contentObserver
        MyApplication.getApplication().context.contentResolver
            .registerContentObserver(
                ContentUris.withAppendedId(
                    SipProfile.ACCOUNT_STATUS_URI,
                    1
                ), true, contentObserver
            )
    }

    @JvmStatic
    fun unregister(accountStatusChangeLisener: AccountStatusChangeLisener) {
        val contentObserver =
            listenerMap[accountStatusChangeLisener]
        if (contentObserver != null) {
            MyApplication.getApplication().context.contentResolver.unregisterContentObserver(contentObserver)
            listenerMap.remove(accountStatusChangeLisener)
        }
    }

    internal class AccountStatusContentObserverInner(handler: Handler?) :
        ContentObserver(handler) {
        private val tag = AccountStatusContentObserverInner::class.java.simpleName

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            Log.warn(tag, "Accounts status.onChange( $selfChange)")
            // The state is read fresh on each change rather than taken from the notification; if
            // it is null, no listener is told.
            val profileState = SipProfileState.getSipProfileState()
            if (profileState != null) {
                val loginStatus = profileState.loginStatus
                Log.warn(
                    tag,
                    "status code:" + profileState.statusCode + " stats:" + loginStatus
                )
                // Each observer notifies only the listener it was registered for, so one change
                // reaches each listener once.
                run {
                    for ((listener, observer) in listenerMap) {
                        // The check uses identity (===), so only the entry whose stored observer
                        // is this very instance matches.
                        if (observer === this@AccountStatusContentObserverInner) {
                            listener.onLoginStatusChanged(loginStatus)
                        }
                    }
                }
            }
        }

    }
}
