/*
 * Runs one-time migrations when the code version constant or the Android SDK level differs from
 * what prefs last stored. upgradeIfNeeded calls checkUpgrade, which compares both values, passes
 * any change to Compatibility.upgradeCode or upgradeAos, and stores the new SDK level itself. The
 * code version is written only afterwards, and only if it changed. prefs is built when the object
 * is initialised, from MyApplication, which must already exist.
 */
package com.daldaren.component.commonlib.utils

import android.content.Context
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.yuntongxun.sdk.config.CommonConfig
import com.tencent.mmkv.MMKV

object CodeUpgradeHack {
    val TAG: String = CodeUpgradeHack::class.java.simpleName
    private var codeVersionKey: String = "last_known_code_version"
    private var aosVersionKey: String = "last_known_aos_version"
    val prefs: PreferencesWrapper = PreferencesWrapper.create(MyApplication.getApplication().context, CommonConfig.Basic.getPreferencesName())

    private const val maxSize = 200

    private const val codeVersion = 7

    @JvmStatic
    fun upgradeIfNeeded(context: Context) {
        val upgrade = checkUpgrade(context)
        if (upgrade) {
            prefs.put(codeVersionKey, codeVersion)
        }
    }

    private fun checkUpgrade(context: Context): Boolean {
        val curVersion: Int = codeVersion
        val lastVersion = prefs.getInt(codeVersionKey)
        Log.warn(TAG, "Last known version is $lastVersion and currently we are running $curVersion")
        val upgrade = lastVersion != curVersion
        if (upgrade) {
            // A stored version below zero skips Compatibility.upgradeCode and may wipe MMKV
            // instead.
            if (lastVersion >= 0) {
                Compatibility.upgradeCode(context, lastVersion, curVersion)
            } else {
                clearMmkvIfLarge(context)
            }
        }
        val curSdk: Int = Compatibility.getSdkVersion()
        val lastSdk = prefs.getInt(aosVersionKey)
        Log.warn(TAG, "Last known android version $lastSdk")
        if (lastSdk != curSdk) {
            Compatibility.upgradeAos(context, lastSdk, curSdk)
            prefs.put(aosVersionKey, curSdk)
        }
        return upgrade
    }

    /**
     * Clears every key in the multi-process MMKV instance named after the package once its total
     * size exceeds maxSize, first recording firstLaunchKey as false in the common preferences.
     */
    fun clearMmkvIfLarge(context: Context) {
        val mmkv = MMKV.mmkvWithID("${context.packageName}_preferences", MMKV.MULTI_PROCESS_MODE)
        val totalSize = mmkv.totalSize()
        if (totalSize > maxSize) {
            PreferencesWrapper.create(context, CommonConfig.Basic.getPreferencesName())
                    .put(CommonConfig.Basic.firstLaunchKey, false)
            mmkv.clearAll()
            Log.info(TAG, "clear all mmkv")
        }
    }
}
