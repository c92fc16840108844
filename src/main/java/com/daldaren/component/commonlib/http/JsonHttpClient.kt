/*
 * Sends JSON GET and POST requests through OkHttp and reports each result both as a returned
 * JsonHttpResponse and through two optional callbacks. sendRequest turns the URL plus body into an
 * MD5 key and records it in a shared pending set under LOCK. It then runs a RequestTask on the IO
 * dispatcher, which makes the blocking call and passes the result to the AsyncProcessInterface in
 * processResponse. NotifierHandler forwards success or failure to the weakly held
 * ProcessNotifyInterface on the main thread, and the key is removed in finally. requestSync is a
 * separate path that posts an empty body with Basic credentials, and two OkHttpClient extensions
 * cancel dispatcher calls.
 */
package com.daldaren.component.commonlib.http

import android.content.Context
import android.os.Message
import android.text.TextUtils
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.httprequest.AccessPoint
import com.daldaren.component.commonlib.manager.SessionManager
import com.daldaren.component.commonlib.managerimpl.KVCrossProcessMmapMgr
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.utils.CustomDistribution
import com.daldaren.component.commonlib.utils.DomainPreference
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.MD5
import com.daldaren.component.commonlib.utils.TimeConsumeRecorder
import de.greenrobot.common.Base64
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * getSharedInstance returns the instance created when the companion is initialised; per-request
 * state lives in RequestArgs, while pendingRequests and LOCK are shared by all instances.
 */
internal class JsonHttpClient {

    /**
     * Main client for sendRequest, carrying TokenInterceptor and TimeCalibrationInterceptor;
     * requestSync builds its own client without them.
     */
    private val client: OkHttpClient = newClientBuilder(true).build()

    /**
     * Prefix checked in execute2: a URL starting with it is never sent over the network and is
     * handled as a 200 with no body.
     */
    private val tag = "task"

    companion object {
        /**
         * Values carried in Message.arg1 to NotifierHandler; only SUCCESS_CODE together with
         * status 200 leads to a notifier onSuccess.
         */
        private const val FAILURE_CODE = 0
        private const val SUCCESS_CODE = 1
        @Volatile
        private var INSTANCE = JsonHttpClient()
        private const val TAG = "JsonHttpClient"
        /**
         * In milliseconds: newClientBuilder uses 10 * 1000 = 10 s for connect and also for write,
         * and 30 s for read.
         */
        private const val CONNECT_TIMEOUT = 10 * 1000
        private const val READ_TIMEOUT = 30 * 1000
        private val LOCK = Any()
        /**
         * MD5 keys of requests currently in flight; read and written only while holding LOCK.
         */
        private val pendingRequests = HashSet<String>()
        /**
         * Shared media type for every request body; toMediaTypeOrNull yields null only if the
         * string fails to parse.
         */
        private val JSON_MEDIA_TYPE: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

        fun getConnectTimeout(): Int {
            return CONNECT_TIMEOUT
        }

        fun getReadTimeout(): Int {
            return READ_TIMEOUT
        }

        @JvmStatic
        fun getSharedInstance(): JsonHttpClient {
            return INSTANCE
        }
    }

    var requestCount = 0

    init {
        MyApplication.getApplication().isDebuggable()
    }

    enum class RequestType {
        GET,
        POST
    }

    /**
     * Per-request state handed from sendRequest to RequestTask and NotifierHandler; sendRequest
     * assigns every lateinit field before the task starts, and statusCode and json are filled in
     * as the response arrives.
     */
    inner class RequestArgs {
        lateinit var requestType: RequestType
        lateinit var url: String
        var body: String? = null
        var statusCode: Int = 0
        var json: String? = null
        var callback: AsyncProcessInterface? = null
        /**
         * Held weakly, so a pending request does not keep the listener reachable; if it has been
         * collected, NotifierHandler skips all notifier callbacks.
         */
        var notifierRef: WeakReference<ProcessNotifyInterface>? = null
        lateinit var md5: String
        /**
         * Carries sendRequest's isSecure flag, which becomes addSessionHeaders' isOAuth2 and
         * decides whether a bearer token is attached.
         */
        var persistent: Boolean = false
    }

    /**
     * Deprecated
     */
    @Deprecated("use coroutine fun instead", replaceWith = ReplaceWith("request(point,json)"))
    fun getAsync(
        context: Context,
        url: String,
        json: String?,
        api: AsyncProcessInterface?,
        pni: ProcessNotifyInterface?
    ) {
        // Unconfined starts the coroutine on the caller's thread until sendRequest suspends on the
        // IO task; the result reaches the caller only through api and pni.
        GlobalScope.launch(Dispatchers.Unconfined) { sendRequest(RequestType.GET, url, json, false, api, pni) }
    }

    /**
     * Synchronized on the instance, so concurrent calls run one at a time. Status stays -1 when
     * point or its url is null, or when a non-IO Exception or an Error is caught. Timeouts give
     * 5052 and other IO failures 5053; the timeout clause must come first because
     * SocketTimeoutException is an IOException.
     */
    @Synchronized
    fun requestSync(point: AccessPoint?): JsonHttpResponse {
        val response = JsonHttpResponse()
        response.statusCode = -1
        if (point != null && point.url != null) {
            try {
                val httpResponse = postEmpty(point.url)
                response.statusCode = httpResponse.code
                if (httpResponse.isSuccessful) {
                    // The body is read only for 2xx codes; for any other code json stays null
                    // while statusCode keeps the server's code.
                    response.json = httpResponse.body?.string()
                }
                // Closing releases the connection; body.string() has already consumed the stream.
                httpResponse.close()
                Log.warn(TAG, "response code: " + response.statusCode + " url: " + point.url + " json:" + response.json)
            } catch (e: SocketTimeoutException) {
                // Log the trace information in the case of exception
                response.statusCode = 5052
                Log.logException(TAG, "SocketTimeoutException ", e.fillInStackTrace())
            } catch (e: IOException) {
                // Log the trace information in the case of exception
                response.statusCode = 5053
                Log.logException(TAG, "IOException ", e.fillInStackTrace())
            } catch (e: Exception) {
                // OK to ignore.
                Log.verbose(TAG, " $e")
            } catch (e: Error) {
                // OK to ignore.
                Log.verbose(TAG, " $e")
            }
            Log.warn(TAG, "response code: " + response.statusCode + " json:" + response.json)
        }
        return response
    }

    @Throws(IOException::class)
    private fun postEmpty(url: String): Response {
        // A fresh client per call, without interceptors, so this request gets no TokenInterceptor
        // handling and does not feed time calibration; its timeouts match the main client.
        val client = newClientBuilder(false).build()
        val requestBody = "".toRequestBody(JSON_MEDIA_TYPE)
        // This request authenticates with Basic credentials instead of the session access token.
        val request = addAuthHeader(url, Request.Builder(), true)
                .url(url)
                .post(requestBody)
                .build()
        return client.newCall(request).execute()
    }

    /**
     * Runs the blocking requestSync on the IO dispatcher and suspends until it returns.
     */
    suspend fun updateOauth2Token(point: AccessPoint?): JsonHttpResponse {
        return GlobalScope.async(Dispatchers.IO) {
            requestSync(point)
        }.await()
    }

    @Throws(IOException::class)
    private fun getWithTag(url: String, tag: String?, isSecure: Boolean = true): Response {
        // The tag is the request's MD5 key, which cancelByTag compares by equality; isSecure
        // decides whether the bearer token is added.
        val request = addSessionHeaders(url, Request.Builder(), isSecure)
                .url(url)
                .tag(tag)
                .build()

        return client.newCall(request).execute()
    }

    @Throws(IOException::class)
    private fun postWithBody(url: String, json: String?, tag: String?, isSecure: Boolean = true): Response {
        // A null body is sent as an empty JSON-typed body rather than being omitted.
        val requestBody = (json ?: "").toRequestBody(JSON_MEDIA_TYPE)

        val request = addSessionHeaders(url, Request.Builder(), isSecure)
                .url(url)
                .tag(tag)
                .post(requestBody)
                .build()
        return client.newCall(request).execute()
    }

    /**
     * Timeout settings shared by both clients; interceptors are added only when building the main
     * client.
     */
    private fun newClientBuilder(withInterceptors: Boolean): OkHttpClient.Builder {
        val httpBuilder = OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
                .writeTimeout(CONNECT_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)

        if (withInterceptors) {
            httpBuilder
                    .addInterceptor(TokenInterceptor())
                    .addInterceptor(TimeCalibrationInterceptor())
        }

        return httpBuilder
    }

    private fun addAuthHeader(url: String, builder: Request.Builder, useBasicAuth: Boolean = true): Request.Builder {
        // Basic authentication is only added when requested
        if (useBasicAuth) {
            // Use basic authentication scheme, UserName:Password need to encoded in Base64
            val eToken: String?
            // Before constructing the auth string for basic, we need to retrieve auth information from SIP account
            val sipProfile = SipProfile.getActiveProfile()
            var userName: String? = CustomDistribution.resolveUserName(sipProfile.userName)
            var passWord: String? = sipProfile.password
            // If either value is null, both are replaced together, so a profile holding a user
            // name but no password also loses its user name; missing stored keys give empty
            // strings.
            if (userName == null || passWord == null) {
                // Fall back to the credentials kept in local storage if they are missing from the SIP account.
                userName = KVCrossProcessMmapMgr.getInstance(MyApplication.getApplication().context).getStringBlock("key_username", "")
                passWord = KVCrossProcessMmapMgr.getInstance(MyApplication.getApplication().context).getStringBlock("key_password", "")
                println("userName: $userName")
            }
            try {
                // The header becomes "Basic " plus Base64 of "name:password" in UTF-8, and it is
                // skipped if the encoding comes out empty.
                eToken = Base64.encodeBytes("$userName:$passWord".toByteArray(Charset.forName("UTF-8")))
                if (!TextUtils.isEmpty(eToken)) {
                    builder.addHeader("Authorization", "Basic $eToken")
                }
            } catch (e: UnsupportedEncodingException) {
                Log.logException("", "", e)
            }

        }
        // The default headers are added whether or not Basic auth was.
        return builder.addDefaultHeaders()
    }

    fun addSessionHeaders(url: String, builder: Request.Builder, isOAuth2: Boolean = false): Request.Builder {
        // The OAuth2 login URL itself never gets a token. With isOAuth2 false, which is the
        // default, only the default headers are added.
        if (isOAuth2 && (url != DomainPreference.getOauth2LoginUrl())) {
            val accessToken = SessionManager.getSharedInstance().getAccessToken()
            if (!TextUtils.isEmpty(accessToken)) {
                // SessionManager decides the header format; an empty or null token adds nothing.
                SessionManager.getSharedInstance().addAuthorizationHeader(builder, accessToken)
            }
        }
        return builder.addDefaultHeaders()
    }

    /**
     * Applied to every request, so Content-Type is set even on GETs that carry no body.
     */
    private fun  Request.Builder.addDefaultHeaders(): Request.Builder {
        addHeader("User-Agent","android")
        addHeader("Content-Type", "application/json;charset=UTF-8")
        return this
    }

    @Deprecated("use coroutine fun instead", replaceWith = ReplaceWith("request(point,json)"))
    fun postAsync(
        context: Context,
        url: String,
        json: String?,
        api: AsyncProcessInterface?,
        pni: ProcessNotifyInterface?
    ) {
        GlobalScope.launch(Dispatchers.Unconfined) { sendRequest(RequestType.POST, url, json, false, api, pni) }
    }

    /**
     * Deprecated
     */
    @Deprecated("use coroutine fun instead", replaceWith = ReplaceWith("request(point,json)"))
    fun requestAsync(
        context: Context,
        point: AccessPoint,
        json: String?,
        api: AsyncProcessInterface?,
        pni: ProcessNotifyInterface?
    ) {
        // point supplies the method and URL; duplicates are never cancelled on this path.
        GlobalScope.launch(Dispatchers.Unconfined) { sendRequest(point.requestType, point.url, json, false, api, pni) }
    }

    /**
     * No callbacks are passed, so the result comes only through the returned response, and
     * NotifierHandler returns early for lack of a notifier.
     */
    suspend fun request2(point: AccessPoint, json: String? = "", cancelOnDuplicate: Boolean = false): JsonHttpResponse {
        return sendRequest(point.requestType, point.url, json, cancelOnDuplicate)
    }

    suspend fun sendRequest(type: RequestType, url: String, json: String?, cancelOnDuplicate: Boolean = false, api: AsyncProcessInterface? = null, pni: ProcessNotifyInterface? = null, isSecure: Boolean = true): JsonHttpResponse {
        val args = RequestArgs().apply {
            this.url = url
            this.requestType = type
            this.body = json
            this.callback = api
            if (pni != null) {
                this.notifierRef = WeakReference(pni)
            }
            // Kotlin concatenation turns a null json into "null", so for one URL a null body and
            // the literal body "null" produce the same key.
            this.md5 = MD5.digestString(url + json)
            this.persistent = isSecure
        }

        synchronized(LOCK) {
            run {
                Log.warn(TAG, "MD5:" + args.md5 + " url:" + args.url + " notifier:" + args.notifierRef + ",json:" + json)
                // If cancelOnDuplicate is false, the duplicate still goes out. Because the set
                // holds each key once, whichever of the two requests finishes first removes the
                // key.
                if (pendingRequests.contains(args.md5)) {
                    Log.info(TAG, "MD5. found duplicated request" + args.url)
                    if (cancelOnDuplicate) {
                        Log.info(TAG, "cancelTag:" + args.md5)
                        // The return leaves sendRequest itself, because run and synchronized are
                        // inline. Nothing is sent and no callback fires.
                        return JsonHttpResponse()
                    }
                }
                Log.warn(TAG, "MD5. Put request. to thread pool. " + args.url)
                pendingRequests.add(args.md5)
            }
        }
        // The blocking OkHttp call runs on IO while the caller suspends; execute2's finally always
        // clears the pending key.
        return GlobalScope.async(Dispatchers.IO) { RequestTask(args).execute2() }.await()
    }

    /**
     * Called from execute2's finally on every path, failures included.
     */
    private fun removePendingRequest(args: RequestArgs) {
        synchronized(LOCK) {
            pendingRequests.remove(args.md5)
            Log.warn(TAG, "MD5. Completed request:" + args.url)
        }
    }

    /**
     * An inner class, so it uses the outer instance's client, its request helpers and its tag
     * prefix.
     */
    inner class RequestTask(internal val args: RequestArgs) {

        /**
         * The returned response gets status and json only when a network call completes. In the
         * prefix branch and on any exception it keeps JsonHttpResponse's defaults, and the outcome
         * reaches the caller only through callbacks.
         */
        suspend fun execute2(): JsonHttpResponse {
            var response = JsonHttpResponse()
            val recorder = TimeConsumeRecorder()
            // Set before processResponse for a prefix URL, so a generic exception escaping from it
            // does not trigger a second failure notification.
            var handle = false
            try {
                recorder.start()
                if (args.url.startsWith(tag)) {
                    args.statusCode = 200
                    handle = true
                    processResponse()
                } else {
                    val httpResponse = if (args.requestType === RequestType.POST) {
                        val response = postWithBody(args.url, args.body, args.md5, args.persistent)
                         response
                    } else {
                        getWithTag(args.url, args.md5, args.persistent)
                    }
                    args.statusCode = httpResponse.code
                    if (httpResponse.isSuccessful) {
                        args.json = httpResponse.body?.string()
                    }

                    httpResponse.close()
                    response.json = args.json
                    response.statusCode = args.statusCode

                    recorder.record(" request for " + args.url)
                    Log.warn(TAG, "type:" + args.requestType + " response code:" + args.statusCode + "  response json:" + args.json + "  url:" + args.url)

                    processResponse()
                }
            } catch (e: SocketTimeoutException) {
                // On a timeout the callback gets onFailure and onComplete through
                // notifyCallbackFailure, then the notifier gets the failure through
                // NotifierHandler with FAILURE_CODE.
                args.statusCode = 5052
                notifyCallbackFailure()
                // Notify the result back to the caller
                val message = Message()
                message.obj = args
                message.arg1 = FAILURE_CODE
                NotifierHandler.handleMessage(message)
                Log.logException(TAG, "SocketTimeoutException ", e.fillInStackTrace())
            } catch (e: IOException) {
                args.statusCode = 5053
                notifyCallbackFailure()
                // Notify the final result back to the caller
                val message = Message()
                message.obj = args
                message.arg1 = FAILURE_CODE
                NotifierHandler.handleMessage(message)
                Log.logException(TAG, "IOException ", e.fillInStackTrace())
            } catch (e: Exception) {
                // In the network branch handle is false, so the notifier is told of a failure with
                // status -1; the AsyncProcessInterface callback is not called on this path.
                Log.verbose(TAG, " $e")
                if (!handle) {
                    args.statusCode = -1
                    // Notify the final result back to the caller
                    val message = Message()
                    message.obj = args
                    message.arg1 = FAILURE_CODE
                    NotifierHandler.handleMessage(message)
                    Log.verbose(TAG, "Request failed for unknown reason ")
                }
            } catch (e: Error) {
                Log.verbose(TAG, " $e")
                if (!handle) {
                    args.statusCode = -1
                    // Notify the final result back to the caller
                    val message = Message()
                    message.obj = args
                    message.arg1 = FAILURE_CODE
                    NotifierHandler.handleMessage(message)
                    Log.verbose(TAG, "Request failed for unknown reason ")
                }
            } finally {
                removePendingRequest(args)
            }
            return response
        }

        /**
         * Does nothing when there is no callback; exceptions thrown by the callback are logged and
         * swallowed.
         */
        private suspend fun notifyCallbackFailure() {
            val processor = args.callback ?: return
            try {
                processor.onFailure(args.statusCode)
                processor.onComplete(args.statusCode, args.json)
            } catch (e: Exception) {
                Log.verbose(TAG, "processResponse $e")
            }
        }

        /**
         * process http response:
         * 1. hand the response to the processor
         * 2. Send a notification to notify the listener that event can be handled
         */
        suspend fun processResponse() {
            val recorder = TimeConsumeRecorder()
            // With no callback the code stays SUCCESS_CODE, so the notifier's outcome depends only
            // on statusCode: 200 gives onSuccess, any other code gives onFailure.
            var code = SUCCESS_CODE
            val processor = args.callback
            if (processor != null) {
                try {
                    // Only exactly 200 counts as success here. For example, a 204 had its body
                    // read as successful but still goes to onFailure.
                    if (200 == args.statusCode) {
                        // Process http success response
                        recorder.start()
                        // Stays the failure code if onSuccess throws.
                        code = FAILURE_CODE
                        code = if (processor.onSuccess(args.json)) {
                            SUCCESS_CODE
                        } else {
                            FAILURE_CODE
                        }
                        recorder.record("processor.onSuccess url:" + args.url)
                    } else {
                        // Process http failure response
                        recorder.start()
                        code = FAILURE_CODE
                        processor.onFailure(args.statusCode)
                        recorder.record("processor.onFailure url:" + args.url)
                    }
                    recorder.start()
                    // onComplete follows either branch, but it is skipped if onSuccess or
                    // onFailure throws; the notifier is still informed in finally.
                    processor.onComplete(args.statusCode, args.json)
                    recorder.record("processor.onComplete url:" + args.url)
                } catch (e: Exception) {
                    Log.verbose(TAG, "processResponse $e")
                } finally {
                    val message = Message()
                    message.obj = args
                    message.arg1 = code
                    NotifierHandler.handleMessage(message)
                }
            } else {
                val message = Message()
                message.obj = args
                message.arg1 = code
                NotifierHandler.handleMessage(message)
            }
        }
    }

    /**
     * Message serves only as a holder for args and arg1; nothing is posted to a Looper. The
     * notifier callbacks run on Dispatchers.Main while the caller suspends.
     */
    object NotifierHandler {
        suspend fun handleMessage(msg: Message) {
            val args = msg.obj as JsonHttpClient.RequestArgs
            val notifierRef = args.notifierRef
            // Checked before switching threads, so a collected notifier costs no dispatch; the
            // reference is read again on Main because it may be cleared in between.
            val rNotifier = notifierRef?.get()
            if (rNotifier == null) {
                Log.info(TAG, "notifier is null so return")
                return
            }
            withContext(Dispatchers.Main) {
                val recorder = TimeConsumeRecorder()
                try {
                    val notifier = notifierRef?.get()
                    if (notifier != null) {
                        if (200 == args.statusCode && msg.arg1 == SUCCESS_CODE) {
                            recorder.start()
                            val jsonString = args.json
                            // A null or empty body is delivered as the literal string "null".
                            if (jsonString != null && !TextUtils.isEmpty(jsonString)) {
                                notifier.onSuccess(jsonString)
                            } else {
                                notifier.onSuccess("null")
                            }
                            recorder.record("notifier.onSuccess url:" + args.url)
                        } else {
                            recorder.start()
                            notifier.onFailure(args.statusCode)
                            recorder.record("notifier.onFailure url:" + args.url)
                        }

                    }
                } catch (e: Exception) {
                    Log.logException(TAG, "notify error ", e)
                } finally {
                    recorder.start()
                    try {
                        // onComplete runs even if onSuccess or onFailure threw; an exception from
                        // onComplete itself is logged.
                        notifierRef?.get()?.onComplete(args.statusCode, args.json)
                    } catch (e: Exception) {
                        Log.verbose(TAG, "sendRequest $e")
                    }
                    recorder.record("notifier.onComplete url:" + args.url)
                }
            }
        }
    }
}

/**
 * Cancels at most one call: the first queued call whose request tag equals tag, or failing that
 * the first running one. The return leaves the whole function because forEach is inline. Tags are
 * compared with equals, so string tags such as the MD5 keys match by value.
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
 * Cancels every queued and running call held by this client's dispatcher; clients built
 * separately, such as the one postEmpty creates, are not touched.
 */
fun OkHttpClient.cancelAll() {
    dispatcher.queuedCalls().forEach { call: Call -> call.cancel() }
    dispatcher.runningCalls().forEach { call: Call -> call.cancel() }
}
