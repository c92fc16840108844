/*
 * Times each response's round trip through the rest of the OkHttp chain. When that time beats the
 * fastest one recorded so far, it sets the app's server time from the response's Date header. The
 * fastest time is kept under MIN_RESPONSE_TIME through MemoryProviderWrapper, so after an early
 * quick response most later responses leave the server time untouched.
 */
package com.daldaren.component.commonlib.http

import android.text.TextUtils
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.sharedprovider.MemoryProviderWrapper
import com.daldaren.component.commonlib.utils.DateUtils
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.TimeManager
import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 服务器时间校准拦截器
 * 在每次服务器返回的时候都看下http header里面有没有Date字段
 * 如果有就取出来校准服务器时间
 */
class TimeCalibrationInterceptor : Interceptor {

    /**
     * 记录已校准过的最小响应时间的键
     */
    private val MIN_RESPONSE_TIME_KEY = "MIN_RESPONSE_TIME"

    val tagName = TokenInterceptor::class.java.simpleName

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestTime = System.currentTimeMillis()
        val response = chain.proceed(request)
        // The measured time covers everything downstream of this interceptor, including later
        // interceptors and the network exchange.
        val responseTime = System.currentTimeMillis() - requestTime
        calibrateServerTime(responseTime, response.headers)
        return response
    }

    //尝试与服务器时间进行校准
    private fun calibrateServerTime(responseTime: Long, headers: Headers?) {
        if (headers == null) {
            return
        }

        // Defaults to Long.MAX_VALUE, so the first response that carries a Date header always
        // calibrates.
        val minResponseTime = MemoryProviderWrapper.getInstance(MyApplication.getApplication().getContext())
            .getLong(MIN_RESPONSE_TIME_KEY, Long.MAX_VALUE)

        // 只在响应时间小于已记录的最小响应时间时校准
        if (responseTime >= minResponseTime) {
            return
        }

        // With 120 ms stored, a 90 ms response recalibrates and stores 90, while a 150 ms response
        // is ignored; a response without Date leaves the stored minimum unchanged.
        val serverTime = headers["Date"]//获取服务器时间
        if (!TextUtils.isEmpty(serverTime)) {
            Log.warn(tagName, "the server time is $serverTime and responseTime is $responseTime")
            TimeManager.initServerTime(DateUtils.parseDateTimeToMillis(serverTime))
            //记录新的最小响应时间
            MemoryProviderWrapper.getInstance(MyApplication.getApplication().getContext()).edit()
                .putLong(MIN_RESPONSE_TIME_KEY, responseTime)
        }

    }

}
