/*
 * Builds a SIP message record for one callee, stores it through the message content provider, and
 * sends it through PjSipService. The SIP target `toCall` is resolved once at construction, and
 * `buildMessage` relies on it being non-null. `sendMessage`, `forwardMessage` and `resendMessage`
 * each set the shared `msgId` field first; `updateMessage` and `listenProgress` later use that
 * field to find the stored row. Subclasses hook in through `prepareForSend` or `prepareForReSend`,
 * which run before the `sendEnabled` check, so a hook can stop the SIP send.
 */
package com.daldaren.component.commonlib.api

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.daldaren.component.commonlib.api.message.SipMessage
import com.daldaren.component.commonlib.http.FileTransfer
import com.daldaren.component.commonlib.http.TransferListener
import com.daldaren.component.commonlib.pjsip.PjSipService
import com.daldaren.component.commonlib.service.SipService
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.sipapi.SipUri
import com.daldaren.component.commonlib.utils.DomainPreference
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.TimeManager
import java.util.Random

/**
 * Subclasses supply the content and override prepareForSend or prepareForReSend to upload attachments
 * before the SIP send.
 */
abstract class MessageBean(
    var sipService: PjSipService?,
    var callee: String,
    var context: Context
) {

    /**
     * When true and `filePath` is non-empty, `sendMessage` and `forwardMessage` insert the row,
     * and `sendMessage` also calls `prepareForSend`. `resendMessage` ignores this flag.
     */
    var fileUpload = true

    var body: String = ""

    var contentType: String? = null

    var extInfo: String? = null

    var status = 0

    var msgId: Long = 0

    /**
     * This is read only after the prepare hooks return. If a hook sets it false, the SIP send is
     * skipped but the stored row stays.
     */
    var sendEnabled: Boolean = true

    val logTag = "MessageBean"

    var toCall: SipService.ToCall? = null

    open var filePath: String? = null

    var clientData: String? = null

    /**
     * Holds the upload URL as read from `DomainPreference` when the object is constructed.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var requestBuffer = StringBuffer(DomainPreference.getDiskUploadFileUrl())


    /**
     * This runs once, so changing `callee` later does not re-resolve the target. Without a
     * service, the target is built through the static helper instead.
     */
    init {
        toCall = if (sipService != null) {
            sipService!!.resolveCall(callee)
        } else {
            PjSipService.buildToCall(callee, -1, false)
        }
    }

    /**
     * Returns a random value in [0, `Int.MAX_VALUE`) and never returns null, so the callers' `!!`
     * cannot throw. Uniqueness is not checked.
     */
    fun generateMsgId(): Long? {
        val randInt = Random()
        return randInt.nextInt(Int.MAX_VALUE).toLong()
    }

    /**
     * Needs a non-null `toCall`. The type is QUEUED when the account is valid, otherwise FAILED.
     * `xMsgId` is a fresh UUID on every call, so a resend gets a new one.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun buildMessage(): SipMessage {
        val fromAccount = SipProfile.getCurrentAccountUsername()
        val message = SipMessage(
            "SELF",
            SipUri.normalizeContact(callee),
            "$msgId",
            filePath,
            extInfo,
            TimeManager.getServerTime(),
            if (toCall!!.isAccountValid()) SipMessage.MESSAGE_TYPE_QUEUED else SipMessage.MESSAGE_TYPE_FAILED,
            toCall!!.callee,
            filePath,
            status,
            true,
            null,
            fromAccount
        )
        message.xMsgId = HttpMessageUtils.generateUuid()
        return message
    }

    open suspend fun prepareForSend(uri: Uri?) {
    }

    open suspend fun prepareForReSend(id: Long) {
    }

    fun isMediaUrl(body: String?): Boolean {
        val url = HttpMessageUtils.extractBodyIfPresent(body)
        return url != null && url.startsWith("http") && (url.endsWith(".amr") || url.endsWith(".jpg"))
    }

    /**
     * Same flow as sendMessage, but with no prepareForSend hook and no sendEnabled check.
     */
    fun forwardMessage() {
        msgId = generateMsgId()!!
        if (toCall != null) {
            // save message
            val newMsg = buildMessage()
            // A row is stored only for file messages. Plain forwarded text leaves no local row.
            if (fileUpload && !TextUtils.isEmpty(filePath)) {
                HttpMessageUtils.insertMessage(context, newMsg)
            }
            // send call
            try {
                // With an invalid account nothing is sent. Any inserted row already carries the
                // FAILED type from `buildMessage`.
                if (toCall!!.isAccountValid()) {
                    sipService?.sendMessage(
                        toCall,
                        contentType,
                        newMsg.xMsgId,
                        extInfo,
                        msgId,
                        clientData
                    )
                }
            } catch (e: Exception) {
                Log.verbose(logTag, "failed to forward send message to $e")
            }
        } else {
            Log.verbose(logTag, "failed to forward send message to $toCall")
        }
    }

    suspend fun sendMessage() {
        msgId = generateMsgId()!!
        if (toCall != null) {
            // save message
            val newMsg = buildMessage()
            if (fileUpload && !TextUtils.isEmpty(filePath)) {
                // The row is inserted first so that prepareForSend gets its content URI.
                val uri = HttpMessageUtils.insertMessage(context, newMsg)
                prepareForSend(uri)
            }
            // send call
            if (sendEnabled) {
                // Any exception from the send is logged and not rethrown, so the caller cannot
                // tell that the send failed.
                try {
                    if (toCall!!.isAccountValid()) {
                        sipService?.sendMessage(
                            toCall,
                            contentType,
                            newMsg.xMsgId,
                            extInfo,
                            msgId,
                            clientData
                        )
                    }
                } catch (e: Exception) {
                    Log.verbose(logTag, "failed to send message to $e")
                }
            } else {
                Log.verbose(logTag, "abort to send message to $toCall" + "as flag == false")
            }
        } else {
            Log.verbose(logTag, "failed to send message to $toCall")
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    suspend fun resendMessage(uid: String) {
        // `uid` must parse as a Long, or `toLong` throws before anything else runs. The existing
        // id is reused so that `updateMessage` targets the stored row.
        msgId = uid.toLong()
        if (toCall != null) {
            // save message
            val newMsg = buildMessage()
            // The row is reset to QUEUED with the new `xMsgId` before the hook, even if the
            // account turns out to be invalid.
            val values = ContentValues()
            values.put("type", SipMessage.MESSAGE_TYPE_QUEUED)
            values.put("x_msgid", newMsg.xMsgId)
            values.put("receipt_id", newMsg.receiptId)
            updateMessage(values)
            // resend call
            prepareForReSend(msgId)
            if (sendEnabled) {
                try {
                    if (toCall!!.isAccountValid()) {
                        // Unlike `sendMessage`, this catches only `SameThreadException`. Other
                        // exceptions reach the caller.
                        sipService?.sendMessageTo(
                            uid,
                            toCall,
                            contentType,
                            newMsg.xMsgId,
                            extInfo,
                            msgId
                        )
                    }
                } catch (e: SipService.SameThreadException) {
                    Log.logException("", "", e)
                }
            } else {
                Log.verbose(logTag, "abort to reSend message to $toCall" + "as flag == false")
            }
        } else {
            Log.verbose(logTag, "failed to resSend message to $toCall")
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun updateMessage(values: ContentValues) {
        // Matches rows whose contact equals the current `msgId` and whose receiver equals the
        // normalized callee. If nothing matches, nothing changes.
        context.contentResolver.update(
            SipMessage.MESSAGES_URI,
            values,
            "contact=? AND receiver=?",
            arrayOf("$msgId", SipUri.normalizeContact(callee))
        )
    }

    fun recordProgress(context: Context, tag: String, uri: Uri) {
        // Each progress callback writes `upload_proportion` straight to the given `uri`. Update
        // failures are logged. The `context` parameter shadows the field.
        FileTransfer.getInstance().addListener(tag, object : TransferListener {
            override fun onTransferProgress(trackingId: String, progress: Int, total: Long) {
                val values = ContentValues()
                values.put("upload_proportion", progress)
                try {
                    context.contentResolver.update(
                        uri, values, null,
                        null
                    )
                } catch (e: Exception) {
                    Log.logException(logTag, "recordProgress error", e)
                }
            }
        })
    }

    fun listenProgress(tag: String) {
        // `updateMessage` reads `msgId` when each callback fires, not when the listener is added.
        // Update errors are not caught here.
        FileTransfer.getInstance().addListener(tag, object : TransferListener {
            override fun onTransferProgress(trackingId: String, progress: Int, total: Long) {
                val values = ContentValues()
                values.put("upload_proportion", progress)
                updateMessage(values)
            }
        })
    }


}
