/*
 * Sends chat, public-account menu, accept-message and message-status requests through the shared
 * JsonHttpClient, with endpoint URLs read from DomainPreference and bodies made by JsonHelper from
 * the nested entity classes. Callback methods report through a ProcessNotifyInterface, while the
 * suspend methods return the response directly. fetchCardOrActionsMsgBody instead writes the
 * fetched body into the stored message row through the content resolver.
 */
package com.daldaren.component.commonlib.httprequest

import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.api.message.SipMessage
import com.daldaren.component.commonlib.http.JsonHttpClient
import com.daldaren.component.commonlib.http.JsonHttpResponse
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.interfaces.IGsonEntity
import com.daldaren.component.commonlib.utils.DomainPreference
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.web.FileDownloadHelper

class ChatMsgEM {
    /**
     * Serializes the request to JSON and returns at once; the outcome arrives later on the
     * notifier.
     */
    fun sendChatMsg(context: Context, chatMsgRequst: ChatMsgRequst, notifier: ProcessNotifyInterface) {
        val accessPoint = AccessPoint(DomainPreference.getShowOtherUrl(), false)
        JsonHttpClient.getSharedInstance().requestAsync(context, accessPoint, JsonHelper.toJson(chatMsgRequst), null, notifier)
    }

    /**
     * Same endpoint and body as sendChatMsg, but suspends until request2 returns the response
     * instead of using callbacks.
     */
    suspend fun sendChatMsgSuspend(context: Context, requst: ChatMsgRequst): JsonHttpResponse {
        val accessPoint = AccessPoint(DomainPreference.getShowOtherUrl(), false)
        return JsonHttpClient.getSharedInstance().request2(accessPoint, JsonHelper.toJson(requst))
    }
    fun sendActionMenus(context: Context,actoinMenusRequest: ActoinMenusRequest, notifier: ProcessNotifyInterface) {
        val accessPoint = AccessPoint(DomainPreference.getPublicAccountMenusUrl(), false)
        JsonHttpClient.getSharedInstance().requestAsync(context, accessPoint, JsonHelper.toJson(actoinMenusRequest), null, notifier)
    }
    fun sendAcceptMsg(context: Context,acceptMsgRequest: AcceptMsgRequest, notifier: ProcessNotifyInterface) {
        val accessPoint = AccessPoint(DomainPreference.getPublicAccountSetAcceptMsgUrl(), false)
        JsonHttpClient.getSharedInstance().requestAsync(context, accessPoint, JsonHelper.toJson(acceptMsgRequest), null, notifier)
    }

    fun fetchMsgByMd5(msgMD5: String, notifier: ProcessNotifyInterface) {
        // The MD5 is concatenated onto the query URL as given, with no separator or encoding added
        // here, and no body is sent.
        val accessPoint = AccessPoint(DomainPreference.getMsgStatusQueryUrl() + msgMD5, true)
        JsonHttpClient.getSharedInstance().requestAsync(MyApplication.getApplication().context, accessPoint, null, null, notifier)
    }

    fun fetchCardOrActionsMsgBody(url: String, msgId: String, listener: FileDownloadHelper.OnFileDownLoadCompleteListener?) {
        val accessPoint = AccessPoint(url, true)
        JsonHttpClient.getSharedInstance().requestAsync(MyApplication.getApplication().context, accessPoint, null, null, object : ProcessNotifyInterface {
            // The listener is told (0, null, true) regardless of status code or content, so it
            // cannot tell success from failure.
            override fun onComplete(statusCode: Int, content: String?) {
                listener?.onFileDownloadComplete(0, null, true)
            }

            override fun onSuccess(content: String) {
                // An empty body leaves the stored message untouched.
                if (!TextUtils.isEmpty(content)) {
                    val values = ContentValues()
                    values.put("body", content)
                    values.put("upload_proportion", 100)
                    try {
                        // The row is addressed by appending msgId to MESSAGES_ITEM_URI; any
                        // exception is only logged, so nothing reaches the listener.
                        MyApplication.getApplication().context.getContentResolver().update(SipMessage.MESSAGES_ITEM_URI.buildUpon().appendEncodedPath("" + msgId).build(), values, null, null)
                    } catch (e: Exception) {
                        Log.logException(ChatMsgEM::class.java.simpleName, "", e)
                    }
                }
            }

            override fun onFailure(statusCode: Int) {

            }
        })
    }

    suspend fun getCardOrActions(url: String): Array<Any?> {
        return JsonHttpClient.getSharedInstance().request2(AccessPoint(url)).run {
            // Index 0 holds the response json and index 1 its status code, so callers must cast
            // each element by position.
            return@run arrayOf(this.json, this.statusCode)
        }
    }

    companion object {
        /**
         * Created eagerly when the companion loads; the class has no fields, so every caller
         * shares this one object.
         */
        private var instance: ChatMsgEM = ChatMsgEM()

        @JvmStatic
        val sharedInstance: ChatMsgEM
            get() {
                return instance
            }
    }

    /**
     * Public JVM fields that JsonHelper.toJson turns into the request body.
     */
    class ChatMsgRequst:IGsonEntity{
        @JvmField
        var username:String?=null
    }
    class ActoinMenusRequest:IGsonEntity{
        @JvmField
        var spcode:String?=null
    }

    class AcceptMsgRequest:IGsonEntity{
        @JvmField
        var spcode:String?=null
        @JvmField
        var acceptMsg:String?=null
    }

}
