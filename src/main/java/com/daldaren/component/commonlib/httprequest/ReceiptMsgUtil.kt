/*
 * Handles read receipts for messages. It sends a receipt and then, depending on the server status,
 * clears the locally cached message id and broadcasts a text/receiptResponse MessageEntity. It
 * also records receipts reported elsewhere, decides which incoming messages get a receipt, and
 * rebroadcasts cached messages. The cached ids and all broadcasts are handled through
 * HttpMessageUtils.
 */
package com.daldaren.component.commonlib.httprequest

import android.content.Context
import android.text.TextUtils
import com.daldaren.component.commonlib.api.message.SipMessage
import com.daldaren.component.commonlib.db.room.entity.MessageCache
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.sipapi.MessageEntity
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.Log

object ReceiptMsgUtil {

    @JvmField
    var TAG = "ReceiptMsgUtil"

    /**
     * <p>Description: 调用sendReceiptReq前，必须处理好缓存数据</p>
     */
    @JvmStatic
    fun sendReceipt(
        context: Context,
        receiptId: String,
        xmsgId: String,
        msgTo: String
    ) {
        ReceiptMsgEM.postReceiptAsync(context, receiptId, object : ProcessNotifyInterface {
            @Synchronized
            override fun onSuccess(content: String) {
            }

            override fun onFailure(statusCode: Int) {
            }

            // Only onComplete acts. On a 200, the cached xmsgId is cleared and a broadcast is sent
            // only when the unread count for receiptId is the string "0"; any other or null count
            // leaves the cache alone. A 403 clears the cache without a broadcast, and every other
            // status changes nothing.
            override fun onComplete(status_code: Int, content: String?) {
                if (status_code == 200) {
                    val unReadCount: String? = HttpMessageUtils.getReceiptUnread(context, receiptId)
                    if ("0" == unReadCount) {
                        HttpMessageUtils.clearTempXmsgId(context, xmsgId)
                        val messageEntity = MessageEntity("text/receiptResponse",
                            xmsgId, msgTo)
                        HttpMessageUtils.sendMessageBroadcast(context, messageEntity)
                    }
                } else if (status_code == 403) {
                    //回执失败就把缓存清理掉了
                    HttpMessageUtils.clearTempXmsgId(context, xmsgId)
                }
            }
        })
    }

    @JvmStatic
    fun recordReceiptRead(context: Context, xmsgId: String?, receiptPerson: String?) {
        // The reset runs before the null check, so it happens even when the broadcast below is
        // skipped.
        HttpMessageUtils.resetXmsgId(context, xmsgId)
        //上报ui界面刷新消息回执的标识
        if (!xmsgId.isNullOrEmpty() && !receiptPerson.isNullOrEmpty()) {
            val entity = MessageEntity("text/receiptResponse",
                xmsgId, receiptPerson)
            HttpMessageUtils.sendMessageBroadcast(context, entity)
        } else {
            Log.verbose(TAG, "receiptPersonRead is null $xmsgId/$receiptPerson")
        }
    }

    /**
     * 判断是否需要为该消息发送已读回执
     */
    @JvmStatic
    fun shouldSendReceipt(message: SipMessage?): Boolean {
        if (message == null) {
            return false
        }
        // No receipt is sent for a message whose peer is the current user.
        if (message.getPeer()==message.getCurrentUsername()) {
            // 不处理
            return false
        }
        val mimeType = message.getMimeType()
        if (TextUtils.isEmpty(mimeType)) {
            return false
        }

        // Receipt types themselves and these other listed types are excluded, so this check never
        // asks for a receipt for a receipt. Any other non-empty type returns true.
        when (mimeType) {
            "text/receiptResponse",
            "text/app",
            "text/api",
            "text/notify", "text/info","text/offline",
            "text/videoCall","text/cancel","text/webNative",
            "text/card","text/receipt"->return false
        }

        return true
    }

    @JvmStatic
    fun resendCachedMessage(context: Context, messageCache: MessageCache) {
        val entity = MessageEntity(
            messageCache.mimetype,
            messageCache.body, messageCache.to
        )
        // The cache row id goes along as a string, next to an entity rebuilt from the cached
        // mimetype, body and recipient.
        HttpMessageUtils.sendContactBroadcast(context, "" + messageCache.id.toString(), entity)
    }


}
