/*
 * Turns a start-for-result call into a suspend call. Each wrapper builds an InlineActivityResult
 * on the receiver activity and registers success and fail callbacks that resume the suspended
 * coroutine. It then passes the intent or ARouter postcard last. Success resumes with the Result,
 * and failure resumes by throwing an InlineActivityResultException that carries it.
 */
package com.daldaren.basicres.inlineactivityresult.kotlin.coroutines

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.Postcard
import com.daldaren.basicres.inlineactivityresult.InlineActivityResult
import com.daldaren.basicres.inlineactivityresult.Result
import com.daldaren.basicres.inlineactivityresult.kotlin.InlineActivityResultException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Kotlin suspend wrappers over InlineActivityResult: start an activity (or an ARouter postcard)
 * and suspend until it returns. RESULT_OK resumes with the Result, RESULT_CANCELED throws
 * InlineActivityResultException. startActivityForResult, startForResult and awaitActivityResult
 * are the same operation.
 */
suspend fun Activity.startActivityForResult(intent: Intent): Result? =
    suspendCancellableCoroutine { continuation ->
        InlineActivityResult(this)
            .onSuccess { result -> if (continuation.isActive) continuation.resume(result) }
            .onFail { result ->
                if (continuation.isActive) continuation.resumeWithException(InlineActivityResultException(result))
            }
            .withIntent(intent)
    }

/**
 * The isActive checks skip resuming once the coroutine is cancelled or already resumed. No
 * cancellation handler is registered, so cancelling the caller leaves the started activity running
 * and its later result is ignored.
 */
suspend fun Activity.startActivityForResult(postcard: Postcard): Result? =
    suspendCancellableCoroutine { continuation ->
        InlineActivityResult(this)
            .onSuccess { result -> if (continuation.isActive) continuation.resume(result) }
            .onFail { result ->
                if (continuation.isActive) continuation.resumeWithException(InlineActivityResultException(result))
            }
            .withPostcard(postcard)
    }

suspend fun Activity.startForResult(intent: Intent): Result? = startActivityForResult(intent)

suspend fun Activity.startForResult(postcard: Postcard): Result? = startActivityForResult(postcard)

suspend fun Activity.awaitActivityResult(intent: Intent): Result? = startActivityForResult(intent)

suspend fun Activity.awaitActivityResult(postcard: Postcard): Result? = startActivityForResult(postcard)
