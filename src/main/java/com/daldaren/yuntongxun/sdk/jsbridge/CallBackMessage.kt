package com.daldaren.yuntongxun.sdk.jsbridge

import com.daldaren.component.commonlib.interfaces.IGsonEntity

/**
 * The envelope of every answer a MyeBridge gives to JavaScript: a code (0 = success), a message
 * and the handler's result.
 */
class CallBackMessage(val code: Int, val msg: String?, val data: Any?) : IGsonEntity {

    companion object {
        const val SUCCESS_CODE = 0
        /** The call named no handler. */
        const val INVALID_CODE = 1
        /** The handler does not exist or failed. */
        const val ERROR_CODE = 2

        @JvmStatic
        fun success(data: Any?): CallBackMessage = CallBackMessage(SUCCESS_CODE, "success", data)

        @JvmStatic
        fun fail(code: Int, msg: String?): CallBackMessage = CallBackMessage(code, msg, null)

        @JvmStatic
        fun invalidCode(): Int = INVALID_CODE

        @JvmStatic
        fun errorCode(): Int = ERROR_CODE
    }
}
