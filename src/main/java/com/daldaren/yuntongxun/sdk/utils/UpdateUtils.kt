/*
 * Checks for an update within the coroutine scope of a lifecycle owner. It needs an activity,
 * resolved from the owner itself or from a fragment's host. It stops early when offline, or when
 * `NightlyUpdater.lastCheckDate` is within `NightlyUpdater.CHECK_INTERVAL` of now and `force` is
 * false. Otherwise it gets a popup launcher from `NightlyUpdater` and runs it on the main
 * dispatcher. The companion holds one shared instance.
 */
package com.daldaren.yuntongxun.sdk.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.daldaren.component.commonlib.utils.ConnectivityManagerWrap
import com.daldaren.component.commonlib.utils.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateUtils {
    private val tag = "UpdateUtils"

     fun checkUpdate(lifecycleOwner: LifecycleOwner, force: Boolean) {
         // The coroutine is cancelled when the owner's lifecycle is destroyed.
         lifecycleOwner.lifecycleScope.launch {


             val context = when (lifecycleOwner) {
                 is FragmentActivity -> lifecycleOwner
                 is Fragment -> lifecycleOwner.activity
                 else -> null
             }
             // A fragment that is not attached has no activity, so nothing is checked.
             if (context == null) {
                 Log.verbose(tag, "context must be activity")
                 return@launch
             }
             val cm = ConnectivityManagerWrap(context)
             val i = cm.networkInfo
             if (i == null || !i.isConnected) {
                 return@launch
             }

             val updater = NightlyUpdater(context)
             val now = System.currentTimeMillis()
             // With `force` false, it skips when the last check was later than now minus the
             // interval. `force` true always goes on to fetch.
             if ((now - NightlyUpdater.CHECK_INTERVAL) <= updater.lastCheckDate && !force) {
                 return@launch
             }
             val popupLauncher = updater.getUpdaterPopup(force)
             withContext(Dispatchers.Main) {
                 // The launcher may be null, and then nothing runs.
                 popupLauncher?.run()
             }

         }
    }

    companion object {
        @Volatile
        private var instance = UpdateUtils()

        @JvmStatic
        fun getSharedInstance() = instance

    }
}
