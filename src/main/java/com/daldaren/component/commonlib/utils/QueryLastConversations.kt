/*
 * Sends the web client its session list by way of an upload. answerSessionList turns each local
 * conversation thread into a SessionBean that holds that thread's last message, serialises the
 * list to JSON and starts queryLastConversations on an IO coroutine. queryLastConversations writes
 * the JSON to localPath and uploads it with FileUploader. If the upload succeeds, it sends the
 * response body back as a sessionList WebNativeBean. An IOException is logged and swallowed, which
 * also skips deleting the file.
 */
package com.daldaren.component.commonlib.utils

import android.content.Context
import com.daldaren.component.commonlib.api.ContentBean
import com.daldaren.component.commonlib.api.SessionBean
import com.daldaren.component.commonlib.api.WebNativeBean
import com.daldaren.component.commonlib.api.WebSyncMsgBean
import com.daldaren.component.commonlib.api.WebSyncSessions
import com.daldaren.component.commonlib.api.message.Conversation
import com.daldaren.component.commonlib.api.message.SipMessage
import com.daldaren.component.commonlib.http.FileUploader
import com.daldaren.component.commonlib.models.CallerInfo
import com.daldaren.component.commonlib.sipapi.SipProfile
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun queryLastConversations(localPath: String, jsonStr: String, baseContext: Context) {
    try {
        de.greenrobot.common.io.FileUtils.writeUtf8(File(localPath), jsonStr)
        val result = FileUploader.uploadLocal(baseContext, localPath)
        if (result.isSuccess) {
            val nativeBeanResponse = WebNativeBean()
            nativeBeanResponse.action = "sessionList"
            val contentBean = ContentBean()
            contentBean.sessions = result.bodyText
            nativeBeanResponse.content = contentBean
            HttpMessageUtils.sendWebNativeMessage(baseContext, nativeBeanResponse)
        }
        // Runs whether or not the upload succeeded; a failed upload simply sends nothing.
        FileUtils.deleteFile(localPath)
    } catch (e: IOException) {
        Log.logException("", "", e)
    }
}

/**
 * Answers the web client's sessionList request: the conversations, each with its last message, go
 * as WebSyncSessions through queryLastConversations.
 */
fun answerSessionList(context: Context) {
    val sync = WebSyncSessions()
    sync.sessions = ArrayList()
    val me = SipProfile.getCurrentAccountUsername()
    // A null cursor leaves the list empty, and that empty list is still uploaded.
    context.contentResolver.query(SipMessage.THREAD_URI, null, null, null, null)?.use { c ->
        while (c.moveToNext()) {
            val peer = c.getString(c.getColumnIndexOrThrow(Conversation.FIELD_USERNAME))
            val time = c.getLong(c.getColumnIndexOrThrow(Conversation.FIELD_TIMESTAMP))
            val groupFrom = c.getString(c.getColumnIndexOrThrow(Conversation.FIELD_GROUP_FROM))
            val inbox = c.getInt(c.getColumnIndexOrThrow(Conversation.FIELD_MESSAGE_BOX_TYPE)) == SipMessage.MESSAGE_TYPE_INBOX
            val session = SessionBean(time, null)
            session.sessionId = peer
            session.name = CallerInfo.getName(peer)
            // The sender is the current account for outgoing messages, groupFrom for incoming
            // group messages, and otherwise the peer.
            session.messageList = arrayListOf(WebSyncMsgBean(null,
                if (!inbox) me else if (groupFrom.isNullOrEmpty()) peer else groupFrom,
                c.getString(c.getColumnIndexOrThrow(Conversation.FIELD_MESSAGE_TYPE)),
                c.getString(c.getColumnIndexOrThrow(Conversation.FIELD_MESSAGE_TEXT)),
                c.getInt(c.getColumnIndexOrThrow(Conversation.FIELD_MESSAGE_STATUS)).toString(),
                time.toString(), session.name))
            // The !! holds because sessions was assigned at the top of this method.
            sync.sessions!!.add(session)
        }
    }
    // Fire-and-forget: answerSessionList returns before the file is written or uploaded.
    GlobalScope.launch(Dispatchers.IO) {
        queryLastConversations(HttpMessageUtils.newTempFilePath(".json"), JsonHelper.toJson(sync), context)
    }
}
