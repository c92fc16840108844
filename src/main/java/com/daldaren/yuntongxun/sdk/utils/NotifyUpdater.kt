/*
 * Fetches a short text notice from a server and shows it in an alert dialog on an activity. The
 * shared `message` field carries the text from the fetch to the dialog. `getUpdaterPopup` first
 * runs `getNotificationFromMye`, which posts a request and stores the reply in `message`, then
 * saves the current time under `NOTIFY_CHECK`. `shouldCheck` compares against that stored time to
 * allow at most one check per 30 minutes. The returned Runnable reads `message` only when it runs,
 * so run it after the fetch has finished and on a thread that may show dialogs.
 */
package com.daldaren.yuntongxun.sdk.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.daldaren.component.commonlib.api.Request
import com.daldaren.component.commonlib.http.JsonHttpClient
import com.daldaren.component.commonlib.httprequest.AccessPoint
import com.daldaren.component.commonlib.manager.HttpUrlConfig
import com.daldaren.component.commonlib.utils.ConnectivityManagerWrap
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.PreferencesWrapper
import com.daldaren.yuntongxun.sdk.R

class NotifyUpdater {

    val context: Context
    private val prefs: PreferencesWrapper
    /**
     * Written by `getNotificationFromMye` and read by the popup launcher; it keeps the last
     * fetched text even when that text was rejected.
     */
    private var message: String? = null

    constructor(ctxt: Context) {
        this.context = ctxt
        prefs = PreferencesWrapper.getInstance(ctxt)
    }

    companion object {
        private const val TAG = "NotifyUpdater"
        const val NOTIFY_CHECK = "notify_check_date"
    }

    /**
     * Returns 0 when no check has been stored yet, so the first `shouldCheck` returns true.
     */
    val lastCheckDate: Long
        get() = prefs.getPreferenceLongValue(NOTIFY_CHECK, 0)

    /**
     * An inner class, so `run` can read the outer `message` as it is at run time, not as it was at
     * construction.
     */
    inner class NotifyUpdaterPopupLauncher(context: Context?, hasNotify: Boolean) : Runnable {
        private val context = context
        val hasNotify = hasNotify

        override fun run() {
            var builder = AlertDialog.Builder(this.context)
            builder.setTitle(R.string.notify)
            Log.warn(TAG, "do run")
            // The dialog is shown only for a live Activity; any other context, or a finishing
            // activity, shows nothing.
            if ((this.context != null) && (this.context is Activity) && !(this.context as Activity).isFinishing) {
                if (hasNotify) {
                    builder.setMessage(message)
                        .setPositiveButton(
                            android.R.string.ok,
                            object : DialogInterface.OnClickListener {
                                // Empty listener: the OK button only closes the dialog.
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                }
                            })
                    try {
                        Log.warn(TAG, "try to show notify dialog")
                        builder.create().show()
                    } catch (e: Exception) {
                        Log.verbose(TAG, "update dialog can not show cause " + e)
                    }
                }
            }
        }
    }

    fun shouldCheck(): Boolean {
        Log.warn(TAG, "Sanity check : start check")
        // 1000 × 60 × 30 = 1,800,000 ms, which is 30 minutes. A last check 10 minutes ago returns
        // false; one 31 minutes ago returns true.
        val checkInterval = 1000L * 60 * 30
        val now = System.currentTimeMillis()
        if (lastCheckDate >= (now - checkInterval)) {
            return false
        } else {
            return true
        }
    }

    suspend fun getNotificationFromMye(): Boolean {

        val cm = ConnectivityManagerWrap(this.context)
        val i = cm.networkInfo
        // When offline, it returns false without sending a request.
        if (i == null || !i.isConnected) {
            return false
        }

        var ret: Boolean = false

        var req = Request(this.context)

        // Posts the serialized `Request` to `tertiaryUrl`.
        var result = JsonHttpClient.getSharedInstance().request2(AccessPoint(HttpUrlConfig.getInstance(context).tertiaryUrl, JsonHttpClient.RequestType.POST), JsonHelper.toJson(req),false)

        if (result != null && result.isSuccessful()) {
            message = JsonHelper.getString(result.json, "content")
            // Rejects empty text and the literal "null" in any case; text of 500 characters or
            // more also leaves the result false.
            if (!TextUtils.isEmpty(message) && !"null".equals(message, ignoreCase = true)) {
                if (message!!.length < 500) ret = true
            }
        }
        return ret
    }

    suspend fun getUpdaterPopup(): NotifyUpdaterPopupLauncher {
        // The fetch finishes before the time is saved, so an exception thrown by the fetch leaves
        // `NOTIFY_CHECK` unchanged.
        val ret = NotifyUpdaterPopupLauncher(this.context, getNotificationFromMye())
        prefs.setPreferenceLongValue(NOTIFY_CHECK, System.currentTimeMillis())
        return ret
    }
}
