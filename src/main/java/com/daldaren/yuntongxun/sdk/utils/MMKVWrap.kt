/*
 * Sets up MMKV storage under the app's files directory, loading its native libraries through
 * ReLinker, and then registers a handler that sends MMKV's native log lines and file-error
 * callbacks to the app Log. Call init before any MMKV use, because it initializes MMKV first and
 * registers the handler second. The companion also holds an MMKV instance that callers set and
 * read, and fixed ashmem size and name values.
 */
package com.daldaren.yuntongxun.sdk.utils

import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import com.daldaren.component.commonlib.utils.Log
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic

/**
 * Redirects MMKV logging and error callbacks to the app log.
 */
class MMKVWrap : MMKVHandler {

    companion object {
        /**
         * init never assigns this, so getInstance returns null until some caller passes an
         * instance to setInstance.
         */
        private var instance: MMKV? = null

        fun setInstance(instance: MMKV?) {
            MMKVWrap.instance = instance
        }

        fun getInstance(): MMKV? {
            return instance
        }

        /**
         * 1024 * 1024 = 1,048,576 bytes (1 MiB). It is read only through getAshmemSize.
         */
        private var ashmemSize: Int = 1024 * 1024

        private var ashmemName: String = "myeAshmemMMKV"

        val fallbackName: String? = null

        fun getAshmemSize(): Int {
            return ashmemSize;
        }

        fun getAshmemName(): String {
            return ashmemName;
        }

        private fun registerHandler() {
            MMKV.registerHandler(MMKVWrap())
        }

        @JvmStatic
        fun init(
            context: Context
        ) {
            // The storage root is the app files directory plus "/mmkv", for example
            // <filesDir>/mmkv.
            val root: String = context.filesDir.absolutePath + "/mmkv"
            // Native libraries are loaded through ReLinker
            MMKV.initialize(root, object : MMKV.LibLoader {
                override fun loadLibrary(libName: String?) {
                    ReLinker.loadLibrary(context, libName);
                }
            });
            registerHandler()
        }

        fun prepare(context: Context) {
        }

        @JvmStatic
        fun setLogDebug(debugMode: Boolean) {
            // Outside debug mode the threshold is Info, so MMKV drops its debug-level messages
            // before they reach mmkvLog.
            MMKV.setLogLevel(if (debugMode) MMKVLogLevel.LevelDebug else MMKVLogLevel.LevelInfo)
        }
    }

    /**
     * Returning true makes MMKV pass its log output to mmkvLog.
     */
    override fun wantLogRedirecting(): Boolean {
        return true
    }

    override fun onMMKVCRCCheckFail(mmapID: String?): MMKVRecoverStrategic? {
        Log.w("redirect logging MMKV, onMMKVCRCCheckFail", mmapID)
        // The mmap ID is logged, and null is returned, so no recovery choice is made here.
        return null
    }

    override fun onMMKVFileLengthError(mmapID: String?): MMKVRecoverStrategic? {
        Log.w("redirect logging MMKV, onMMKVFileLengthError", mmapID)
        return null
    }

    override fun mmkvLog(level: MMKVLogLevel?, file: String?, line: Int, func: String?, message: String?) {
        val log = "<$file:$line::$func> $message"
        when (level) {
            MMKVLogLevel.LevelInfo -> {
                Log.i("redirect logging MMKV", log)
            }
            MMKVLogLevel.LevelDebug -> {
                Log.d("redirect logging MMKV", log)
            }
            MMKVLogLevel.LevelWarning -> {
                Log.w("redirect logging MMKV", log)
            }
            MMKVLogLevel.LevelError -> {
                Log.e("redirect logging MMKV", log)
            }
            // LevelNone is logged as verbose. A null level reaches else and is dropped.
            MMKVLogLevel.LevelNone -> {
                Log.v("redirect logging MMKV", log)
            }
            else -> {}
        }
    }
}
