/*
 * Callbacks that JsonHttpClient invokes on the main thread: success or failure, then completion.
 */
package com.daldaren.component.commonlib.http

interface ProcessNotifyInterface {
    fun onSuccess(content : String)
    fun onFailure(statusCode : Int)
    fun onComplete(statusCode : Int, content: String? = null)
}
