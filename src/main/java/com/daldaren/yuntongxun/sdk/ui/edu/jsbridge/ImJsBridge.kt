package com.daldaren.yuntongxun.sdk.ui.edu.jsbridge

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.daldaren.component.commonlib.api.message.SipMessage
import com.daldaren.component.commonlib.interfaces.IGsonEntity
import com.daldaren.component.commonlib.sipapi.MessageEntity
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge
import com.daldaren.yuntongxun.sdk.jsbridge.ResultCallBack
import com.daldaren.yuntongxun.sdk.ui.edu.jsbean.UserChat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 即时消息组件: unread count, opening a chat and sending a text message from a page.
 */
class ImJsBridge : MyeBridge {
    var THIS_FILE = "ImJsBridge"

    internal lateinit var appCompatActivity: FragmentActivity

    constructor()

    constructor(appCompatActivity: FragmentActivity) {
        this.appCompatActivity = appCompatActivity
    }

    /**
     * The number of unread messages of all conversations; counted off the main thread.
     */
    fun getUnreadCount(parameters: String, callBack: ResultCallBack) {
        GlobalScope.launch(Dispatchers.IO) {
            val count = SipMessage.getUnreadCount()
            withContext(Dispatchers.Main) {
                callBack.onResult(count)
            }
        }
    }

    /**
     * Parameters {"userName": "...", "title": "..."}: opens the chat with that user or group.
     */
    fun openChat(parameters: String) {
        val chat = JsonHelper.fromJson(parameters, UserChat::class.java) ?: return
        val userName = chat.userName
        if (!TextUtils.isEmpty(userName)) {
            HttpMessageUtils.openChat(appCompatActivity, userName!!, chat.title)
        }
    }

    /**
     * Parameters of sendTextMessage.
     */
    class TextMessageBean(var userName: String? = null, var content: String? = null) : IGsonEntity

    /**
     * Parameters {"userName": "...", "content": "..."}: sends the text to that user or group;
     * the page gets true once the message is handed to the message service.
     */
    fun sendTextMessage(parameters: String, callBack: ResultCallBack) {
        Log.warn(THIS_FILE, parameters)
        val bean = JsonHelper.fromJson(parameters, TextMessageBean::class.java)
        val userName = bean?.userName
        val text = bean?.content
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(text)) {
            callBack.onResult(false)
            return
        }
        HttpMessageUtils.sendMessageBroadcast(appCompatActivity, MessageEntity("text/plain", text, userName))
        callBack.onResult(true)
    }
}
