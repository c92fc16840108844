package com.daldaren.yuntongxun.sdk.jsbridge

/**
 * Delivers a handler's result back to the JavaScript callback with the given id.
 */
abstract class ResultCallBack(val callbackId: String){

    abstract fun onResult(result: Any)
}
