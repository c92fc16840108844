/*
 * Keeps a device-to-server clock offset in the shared memory provider so callers can get a
 * server-aligned timestamp. initServerTime stores the offset between a server time and
 * SystemClock.elapsedRealtime, together with a flag. getServerTime adds that offset back to the
 * current elapsed time. Both methods are synchronized on the object, so a read never interleaves
 * with a write.
 */
package com.daldaren.component.commonlib.utils

import android.os.SystemClock
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.http.TokenInterceptor
import com.daldaren.component.commonlib.sharedprovider.MemoryProviderWrapper

object TimeManager {
    private val logTag =
        TokenInterceptor::class.java.simpleName

    private var timeDifferenceKey: String= "DIFFERENCE_TIME"
    private var serverTimeFlagKey: String = "IS_SERVER_TIME"

    /**
     * 返回服务器校准时间
     */
    @JvmStatic
    @Synchronized
    fun getServerTime(): Long {
        if (!MemoryProviderWrapper.getInstance(MyApplication.getApplication().context).getBoolean(serverTimeFlagKey, false)) {
            Log.warn(logTag, "server time is null return currentTimeMillis")
            return System.currentTimeMillis()
        }
        val timeDifference =
            MemoryProviderWrapper.getInstance(MyApplication.getApplication().context).getLong(timeDifferenceKey, 0L)
        // A non-positive offset, including the 0 default when none was stored, falls back to the
        // device wall clock.
        if (timeDifference > 0L) {
            // For example, an offset of 1,700,000,000,000 and elapsedRealtime 12,345 give
            // 1,700,000,012,345; dividing then multiplying by 1000 truncates this to
            // 1,700,000,012,000, a whole second.
            return (timeDifference + SystemClock.elapsedRealtime()) / 1000L * 1000L
        } else {
            Log.warn(logTag, "server time crypt return currentTimeMillis")
            return System.currentTimeMillis()
        }
    }

    /**
     * 同步服务器时间
     */
    @JvmStatic
    @Synchronized
    fun initServerTime(srvTimeMS: Long): Long {
        Log.warn(logTag, "initServerTime $srvTimeMS")
        MemoryProviderWrapper.getInstance(MyApplication.getApplication().context).edit().putLong(
            timeDifferenceKey,
            srvTimeMS - SystemClock.elapsedRealtime()
        )
        MemoryProviderWrapper.getInstance(MyApplication.getApplication().context).edit().putBoolean(
            serverTimeFlagKey, true)
        return srvTimeMS
    }


}
