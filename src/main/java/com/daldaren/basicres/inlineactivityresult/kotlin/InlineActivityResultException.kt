package com.daldaren.basicres.inlineactivityresult.kotlin

import com.daldaren.basicres.inlineactivityresult.Result

/**
 * Thrown by the coroutine wrappers when the started activity comes back with RESULT_CANCELED;
 * carries that result.
 */
class InlineActivityResultException(val result: Result?) : Exception("activity result canceled") {
    val requestCode: Int get() = result?.requestCode ?: 0
    val resultCode: Int get() = result?.resultCode ?: 0
}
