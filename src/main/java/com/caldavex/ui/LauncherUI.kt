/*
 * Gates app startup. On the first resume it looks up the cached home_tab version, or fetches the
 * home tab config if that lookup fails. It then checks runtime permissions and finally opens
 * either a configured web main page or HomeActivity. Control moves prepareData → (fetchHomeConfig)
 * → checkPermissions → proceedToLaunch → dispatchLauncher → navigateToHome. EasyPermissions
 * callbacks and the settings-screen result re-enter the chain at proceedToLaunch. A failed fetch
 * with nothing cached shows an error and closes the screen, and so does returning from settings
 * still without storage permission. The first-launch flag read in checkPermissions decides which
 * permissions are requested and what navigateToHome opens.
 */
package com.caldavex.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import com.daldaren.basicres.arouter.EduWebUtils
import com.daldaren.basicres.utils.ContactsPermission
import com.daldaren.component.commonlib.http.AsyncTaskMgr
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.PreferencesWrapper
import com.daldaren.component.commonlib.utils.StaticConstantConfig
import com.daldaren.component.commonlib.utils.ToastHelper
import com.daldaren.yuntongxun.sdk.config.CommonConfig
import com.caldavex.R
import com.caldavex.api.HomeConfigData
import com.caldavex.db.entity.TVersion
import com.caldavex.home.ConfigMgr
import com.caldavex.home.HomeActivity
import com.caldavex.home.HomeConfig
import com.caldavex.utils.AssetsUtils
import com.caldavex.utils.ConstantConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class LauncherUI : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Replaced by the stored firstLaunchKey value in checkPermissions; navigateToHome relies on
     * that read happening before it clears the stored flag.
     */
    private var isFirstLaunch: Boolean = true
    /**
     * Makes prepareData run only on the first onResume, so coming back from the permission dialog
     * or the settings screen does not restart the startup chain.
     */
    private var pendingDataLoad = true

    companion object {
        private var logTag = "LauncherUI"
        private var launchDelayMillis = 500L
        /**
         * Kept in the companion object, so it stays true for the rest of the process and later
         * LauncherUI instances skip the launch delay.
         */
        private var launchDispatched = false
    }

    /**
     * How many permissions the pending request asked for; onPermissionsGranted proceeds only when
     * exactly this many are granted in one callback.
     */
    var permissionCount = 0
    private fun checkPermissions() {
        isFirstLaunch = PreferencesWrapper.getInstance(this, CommonConfig.Basic).getBoolean(CommonConfig.Basic.firstLaunchKey)
        if (isFirstLaunch) {
            // First launch asks for every missing permission in one request under code 1001, while
            // later launches require storage permission alone.
            permissionCount = ContactsPermission.getMissingPermissions(this).size
            if (!ContactsPermission.hasAllPermissions(this)) {
                EasyPermissions.requestPermissions(
                    this,
                    ContactsPermission.buildMissingMessageWithLocation(this),
                    1001,
                    *ContactsPermission.getMissingPermissions(this)
                )
            } else {
                proceedToLaunch()
            }
        } else if (!ContactsPermission.hasStoragePermission(this)) {
            // Set to 1 to match the single READ_EXTERNAL_STORAGE request, so granting it is enough
            // to proceed.
            permissionCount = 1
            EasyPermissions.requestPermissions(
                this, "App需要存储权限才能正常运行", 1001,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            proceedToLaunch()
        }
    }

    private fun proceedToLaunch() {
        dispatchLauncher()
    }

    /**
     * Used only when the cached home_tab version query fails; a non-null result, or a null result
     * with cached entries, continues to checkPermissions.
     */
    private fun fetchHomeConfig() =
        HomeConfig.fetchTabsData(this, object : AsyncTaskMgr.ConsumerCallback<HomeConfigData>() {
            override fun onReceived(t: HomeConfigData?) {
                if (t != null) {
                    checkPermissions()
                } else {
                    // A null result with cached home_tab entries present goes on with the cached
                    // entries. The toast and finish happen only when no entries are cached.
                    if (ConfigMgr.getInstance().getVersionNumber("home_tab") <= 0) {
                        Log.verbose(logTag, "fetchTabsData failed.")
                        showErrorAndFinish(R.string.fetching_data_failed)
                    } else {
                        checkPermissions()
                    }
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                showErrorAndFinish(R.string.fetching_data_failed)
            }
        }, false)

    private fun prepareData() {
        AsyncTaskMgr
            .just(1)
            .map {
                com.daldaren.component.commonlib.utils.Log.warn(logTag, "startTime:" + System.currentTimeMillis())
                // The returned TVersion is not inspected: any successful query moves on to
                // checkPermissions, while a thrown error reaches onError and falls back to
                // fetchHomeConfig.
                ConfigMgr.getInstance().queryVersion("home_tab")
            }
            .subscribeBound(this@LauncherUI)
            .subscribe(object : AsyncTaskMgr.ConsumerCallback<TVersion>() {
                override fun onReceived(t: TVersion) {
                    com.daldaren.component.commonlib.utils.Log.warn(logTag, "endTime:" + System.currentTimeMillis())
                    checkPermissions()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    fetchHomeConfig()
                }
            })
    }

    private fun updateNotificationPref() {
        // Stores the inverse: forbiddenNotifyKey becomes true when the system reports
        // notifications disabled for this app.
        val areNotificationsEnabled: Boolean = NotificationManagerCompat.from(this).areNotificationsEnabled()
        PreferencesWrapper
            .getInstance(this, CommonConfig.IM)
            .putBoolean(CommonConfig.IM.forbiddenNotifyKey, !areNotificationsEnabled)
    }

    private fun navigateToHome() {
        val mainPage: String? = StaticConstantConfig.getMainPage()
        // A non-null main page is opened in a web screen and the method returns early, skipping
        // HomeActivity and leaving firstLaunchKey and the notification preference unchanged.
        mainPage?.let {
            EduWebUtils.startWebWithToolbar(this, it,false)
            finish()
            return
        }
        val mainIntent = Intent(this, HomeActivity::class.java)
        // Cleared before the branch below; isFirstLaunch still holds the value read earlier, so
        // this launch is still handled as the first one.
        PreferencesWrapper.getInstance(this, CommonConfig.Basic)
            .putBoolean(CommonConfig.Basic.firstLaunchKey, false)
        if (isFirstLaunch) {
            updateNotificationPref()
            if (!ConstantConfig.firstSettingScreen) {
                startActivity(mainIntent)
            } else {
                val mBitmapList = AssetsUtils.getInstance().loadSplashBitmaps(this)
                if (mBitmapList != null && mBitmapList.size > 0) {
                    // startActivities puts the last intent on top, so SplashActivity shows first
                    // with HomeActivity beneath it in the back stack.
                    startActivities(arrayOf(mainIntent, Intent(this, SplashActivity::class.java)))
                } else {
                    startActivity(mainIntent)
                }
            }
        } else {
            startActivity(mainIntent)
        }
        finish()
    }

    // Only the first dispatch in this process waits before opening the home screen.
    private fun dispatchLauncher() {
        GlobalScope.launch(Dispatchers.Main) {
            if (!launchDispatched) {
                launchDispatched = true
                delay(launchDelayMillis)
            }
            navigateToHome()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        com.daldaren.component.commonlib.utils.Log.warn(logTag, "requestCode:$requestCode,requestCode:$resultCode")
        when (requestCode) {
            // Returning from the app settings screen opened by AppSettingsDialog
            AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE -> {
                // Only storage permission decides here; without it the launcher closes rather than
                // asking again.
                if (ContactsPermission.hasStoragePermission(this)) {
                    proceedToLaunch()
                } else {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When started from the home-screen launcher into a task that already has other
        // activities, LauncherUI closes itself so the existing task is shown instead of running
        // startup again.
        if (!isTaskRoot()) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN == action
                ) {
                    finish()
                    return
                }
            }
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.launcher)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls onPermissionsGranted and
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        com.daldaren.component.commonlib.utils.Log.info(logTag, "onresume")
        if (pendingDataLoad) {
            pendingDataLoad = false
            prepareData()
        }
    }

    private fun showErrorAndFinish(@StringRes messageId: Int) {
        ToastHelper.showToast(this, messageId, Toast.LENGTH_SHORT)
        finish()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Example: on a first launch with 3 missing permissions where the user grants 2,
        // perms.size is 2, not 3, so nothing happens here and onPermissionsDenied decides based on
        // storage permission.
        if (permissionCount == perms.size) {
            proceedToLaunch()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            1001 -> {
                // A denial still proceeds as long as storage permission is held; otherwise
                // AppSettingsDialog sends the user to system settings, and the result comes back
                // through onActivityResult.
                if (ContactsPermission.hasStoragePermission(this)) {
                    proceedToLaunch()
                } else {
                    AppSettingsDialog
                        .Builder(this)
                        .setRationale("App需要存储权限才能正常运行")
                        .setTitle("权限申请")
                        .build()
                        .show()
                }
            }
        }
    }
}
