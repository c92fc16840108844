/*
 * Provides a process-wide singleton that reads and writes typed values through the blocking
 * interface, backed by an MMKV store opened in multi-process mode. Each access to preferences
 * reopens that store by a package-derived ID and falls back to a cached default SharedPreferences
 * if opening throws. Setters log through the interface default and then commit synchronously,
 * while getters pass the caller's default through. Callers reach the object only via getInstance.
 */
package com.daldaren.component.commonlib.managerimpl

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.daldaren.component.commonlib.manager.inter.KVCrossProcessInterfaceBlock
import com.tencent.mmkv.MMKV

class KVCrossProcessMmapMgr private constructor(var context: Context) : KVCrossProcessInterfaceBlock {

    companion object {
        /**
         * Volatile lets threads on the unlocked fast path see the instance written inside the
         * lock.
         */
        @Volatile
        private var instance: KVCrossProcessMmapMgr? = null

        @Volatile
        private var sharedPreferences: SharedPreferences? = null


        /**
         * Double-checked locking. Only the first caller's application context is kept, and later
         * contexts are ignored.
         */
        fun getInstance(context: Context): KVCrossProcessMmapMgr {
            if (instance == null) {
                synchronized(KVCrossProcessMmapMgr::class) {
                    if (instance == null) {
                        instance = KVCrossProcessMmapMgr(context.applicationContext)
                    }
                }
            }
            return instance!!
        }

        fun getSharedPreferences(context: Context): SharedPreferences {
            if (sharedPreferences == null) {
                // Uses a separate lock from getInstance; only the first caller's context builds
                // the cached default preferences.
                synchronized(SharedPreferences::class) {
                    if (sharedPreferences == null) {
                        sharedPreferences =
                            PreferenceManager.getDefaultSharedPreferences(context)
                    }
                }
            }
            return sharedPreferences!!
        }
    }

    /**
     * For a package com.example, the store ID becomes com.example_preferences.
     */
    val appContext = context.applicationContext
    val className = KVCrossProcessMmapMgr::class.java.simpleName


    // 跨进程的MMKV存储，创建失败时退回默认的SharedPreferences
    var preferences: SharedPreferences = getSharedPreferences(context)
        get() {
            return try {
                MMKV.mmkvWithID(
                    appContext.packageName + "_preferences",
                    MMKV.MULTI_PROCESS_MODE
                )
            } catch (exception: Exception) {
                getSharedPreferences(context)
            }
        }


    override fun setLongBlock(key: String, value: Long) {
        super.setLongBlock(key, value)
        // commit() blocks until the write finishes; its success flag is dropped.
        preferences.edit().putLong(key, value).commit()
    }


    override fun getLongBlock(key: String, defaultValue: Long): Long {
        return preferences.getLong(key, defaultValue)
    }


    override fun getIntBlock(key: String, defaultValue: Int): Int {
        return preferences.getInt(key, defaultValue)
    }

    override fun setIntBlock(key: String, value: Int) {
        super.setIntBlock(key, value)
        preferences.edit().putInt(key, value).commit()
    }

    override fun setBooleanBlock(key: String, value: Boolean) {
        super.setBooleanBlock(key, value)
        preferences.edit().putBoolean(key, value).commit()
    }


    override fun getBooleanBlock(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    override fun setStringBlock(key: String, value: String) {
        super.setStringBlock(key, value)
        preferences.edit().putString(key, value).commit()
    }


    override fun getStringBlock(key: String, defalutValue: String): String {
        // Since defalutValue is non-null, a missing key returns it, so the assertion normally
        // holds.
        return preferences.getString(key, defalutValue)!!
    }

}
