package com.daldaren.yuntongxun.sdk.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.daldaren.component.commonlib.api.Request
import com.daldaren.component.commonlib.http.JsonHttpClient
import com.daldaren.component.commonlib.httprequest.AccessPoint
import com.daldaren.component.commonlib.manager.HttpUrlConfig
import com.daldaren.component.commonlib.utils.ConnectivityManagerWrap
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.PackageUtils
import com.daldaren.component.commonlib.utils.PreferencesWrapper
import com.daldaren.yuntongxun.sdk.R

/**
 * App update check: asks the configuration server (getUrlByGuidAndType, HttpUrlConfig's secondary
 * url) for the newest version of the app. When it is newer than the installed one its download
 * url is kept (KEY_UPGRADE_URL) and the user is asked whether to update; updating opens the
 * download url.
 */
class NightlyUpdater(val context: Context) {

    private val prefs: PreferencesWrapper = PreferencesWrapper.getInstance(context)

    val lastCheckDate: Long
        get() = prefs.getPreferenceLongValue(LAST_CHECK, 0)

    /**
     * What the server reported: version code, download url and release notes.
     */
    class UpdateInfo(val versionCode: Int, val url: String?, val content: String?)

    /**
     * Asks the server; null when it cannot be reached or answers nothing usable. The time of the
     * check is stored either way.
     */
    suspend fun fetchUpdateInfo(): UpdateInfo? {
        val info = ConnectivityManagerWrap(context).networkInfo
        if (info == null || !info.isConnected) {
            return null
        }
        val url = HttpUrlConfig.getInstance(context).secondaryUrl
        if (TextUtils.isEmpty(url)) {
            return null
        }
        var result: UpdateInfo? = null
        try {
            val response = JsonHttpClient.getSharedInstance().request2(
                    AccessPoint(url, JsonHttpClient.RequestType.POST), JsonHelper.toJson(Request(context)), false)
            if (response != null && response.isSuccessful()) {
                val versionCode = JsonHelper.getString(response.json, "versionCode")?.trim()?.toIntOrNull() ?: 0
                result = UpdateInfo(versionCode, JsonHelper.getString(response.json, "url"),
                        JsonHelper.getString(response.json, "content"))
            }
        } catch (e: Exception) {
            Log.logException(TAG, "fetchUpdateInfo", e)
        }
        prefs.setPreferenceLongValue(LAST_CHECK, System.currentTimeMillis())
        return result
    }

    /**
     * The dialog to show after a check: the offer to update when a newer version exists, or (for
     * a check the user asked for) the note that the app is up to date. Null when there is nothing
     * to show.
     */
    suspend fun getUpdaterPopup(force: Boolean): Runnable? {
        val update = fetchUpdateInfo()
        val installed = PackageUtils.getVersionCode(context)
        if (update != null && update.versionCode > installed && !TextUtils.isEmpty(update.url)) {
            prefs.putString(KEY_UPGRADE_URL, update.url)
            return UpdaterPopupLauncher(update)
        }
        if (force) {
            return Runnable {
                Toast.makeText(context, if (update == null) R.string.update_check_failed else R.string.update_is_latest,
                        Toast.LENGTH_SHORT).show()
            }
        }
        return null
    }

    inner class UpdaterPopupLauncher(private val update: UpdateInfo) : Runnable {
        override fun run() {
            if (context !is Activity || context.isFinishing) {
                return
            }
            try {
                AlertDialog.Builder(context)
                        .setTitle(R.string.update_available)
                        .setMessage(update.content ?: "")
                        .setPositiveButton(R.string.update_now) { _, _ -> applyUpdate() }
                        .setNegativeButton(R.string.cancel, null)
                        .show()
            } catch (e: Exception) {
                Log.verbose(TAG, "update dialog can not show cause $e")
            }
        }
    }

    /**
     * Opens the stored download url of the new version.
     */
    fun applyUpdate() {
        val url = prefs.getString(KEY_UPGRADE_URL)
        if (TextUtils.isEmpty(url)) {
            Log.warn(TAG, "no upgrade url")
            return
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.logException(TAG, "applyUpdate", e)
        }
    }

    companion object {
        private const val TAG = "NightlyUpdater"
        private const val LAST_CHECK = "nightly_check_date"
        const val KEY_UPGRADE_URL = "update_url"
        /**
         * Automatic checks at most once a day.
         */
        const val CHECK_INTERVAL = 24L * 60 * 60 * 1000
    }
}
