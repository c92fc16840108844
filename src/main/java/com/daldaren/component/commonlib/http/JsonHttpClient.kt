package com.daldaren.component.commonlib.http

import com.daldaren.component.commonlib.utils.Log
import okhttp3.Call
import okhttp3.OkHttpClient

/**
 * Queued calls are checked before running ones, tags compare by equals, and only the first
 * matching call is cancelled.
 */
fun OkHttpClient.cancelByTag(tag: Any?) {
    if (tag == null) {
        Log.verbose("", "cancelTag by tag is null")
        return
    }
    // 首先检查等待队列
    dispatcher.queuedCalls().forEach { call: Call ->
        if (tag == call.request().tag()) {
            call.cancel()
            return
        }
    }

    // 再检查正在运行的任务
    dispatcher.runningCalls().forEach { call: Call ->
        if (tag == call.request().tag()) {
            call.cancel()
            return
        }
    }
}

/**
 * This cancels every queued call, then every running one, regardless of tag.
 */
fun OkHttpClient.cancelAll() {
    dispatcher.queuedCalls().forEach { call: Call -> call.cancel() }
    dispatcher.runningCalls().forEach { call: Call -> call.cancel() }
}
