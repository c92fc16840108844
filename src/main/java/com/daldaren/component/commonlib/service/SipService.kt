/*
 * Runs an Android service that exposes call and media controls through an ISipService binder, and
 * sends, resends and forwards chat messages through the PjSipService held by the MyeIMClient
 * singleton. onStartCommand sets up preferences, telephony, a wake lock and a permission-protected
 * broadcast receiver once per instance. The receiver turns exit, send, resend, forward and call
 * broadcasts into either direct calls or coroutines on Dispatchers.Default. Message paths pick a
 * bean class by MIME type. Binder calls that change volume, gain or call options, and placed
 * calls, are queued as SipRunnable tasks on SipServiceExecutor. That Handler runs on a shared
 * HandlerThread and holds the wake lock from submission until each task finishes.
 */
package com.daldaren.component.commonlib.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.os.RemoteException
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.daldaren.component.commonlib.R
import com.daldaren.component.commonlib.api.AnnouncementMessageBean
import com.daldaren.component.commonlib.api.ApiMessageBean
import com.daldaren.component.commonlib.api.ApproveMessageBean
import com.daldaren.component.commonlib.api.AudioMessageBean
import com.daldaren.component.commonlib.api.CircleMessageBean
import com.daldaren.component.commonlib.api.CommonMessageBean
import com.daldaren.component.commonlib.api.FileMessageEntity
import com.daldaren.component.commonlib.api.ImageMessageBean
import com.daldaren.component.commonlib.api.ImageMessageEntity
import com.daldaren.component.commonlib.api.LocMessageBean
import com.daldaren.component.commonlib.api.LongTextMessage
import com.daldaren.component.commonlib.api.ReceiptResponseMsgBean
import com.daldaren.component.commonlib.api.ReceipteMessageBean
import com.daldaren.component.commonlib.api.TextCancelMessageBean
import com.daldaren.component.commonlib.api.TextCustomMessageBean
import com.daldaren.component.commonlib.api.TextMessageBean
import com.daldaren.component.commonlib.api.TextMessageEntity
import com.daldaren.component.commonlib.api.VideoMessage
import com.daldaren.component.commonlib.api.VideoMessageBean
import com.daldaren.component.commonlib.api.VideoMessageEntity
import com.daldaren.component.commonlib.api.WebNativeMessageBean
import com.daldaren.component.commonlib.api.disk.DiskRecentSendCloudFile
import com.daldaren.component.commonlib.componentservice.PushService
import com.daldaren.component.commonlib.http.FileUploader
import com.daldaren.component.commonlib.httprequest.Disk
import com.daldaren.component.commonlib.pjsip.PjSipService
import com.daldaren.component.commonlib.service.client.MyeIMClient
import com.daldaren.component.commonlib.sipapi.ISipService
import com.daldaren.component.commonlib.sipapi.MediaState
import com.daldaren.component.commonlib.sipapi.MessageEntity
import com.daldaren.component.commonlib.sipapi.SipCallSession
import com.daldaren.component.commonlib.sipapi.SipManager
import com.daldaren.component.commonlib.sipapi.SipUri
import com.daldaren.component.commonlib.utils.Compatibility
import com.daldaren.component.commonlib.utils.CustomDistribution
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.PreferencesWrapper
import com.daldaren.component.commonlib.utils.ToastHelper
import com.tencent.mmkv.MMKV

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.UUID

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Keeps no PjSipService of its own: every use goes through the pjSipService getter, so the service
 * only acts when MyeIMClient currently has one.
 */
class SipService : Service() {
    private lateinit var preferences: PreferencesWrapper
    private lateinit var telephonyManager: TelephonyManager
    private lateinit var sipWakeLock: SipWakeLock
    /**
     * Read by placeCall: while false, a new call is refused whenever pjSipService reports a
     * non-null currentCallSession.
     */
    var multipleCallsAllowed = false
    /**
     * Guards startVoipService, so initialisation and receiver registration happen once per
     * instance even though onStartCommand can be delivered many times.
     */
    private var started = false

    /**
     * Created on first use by getExecutor and reused for every queued task afterwards.
     */
    private var executor: SipServiceExecutor? = null

    private var serviceReceiver: BroadcastReceiver? = null

    /**
     * Returned by onBind for every action. Its methods run on binder threads; those that change
     * pjsip state hand the work to the executor instead of doing it inline.
     */
    val binder: ISipService.Stub = object : ISipService.Stub() {

        // Despite the name, this places a call to callee with no options, so it goes through all
        // of placeCall's checks.
        override fun setDomain(callee: String) {
            placeCall(callee, null)
        }

        // Reports only two values: 10 when MyeIMClient has no PjSipService, and 0 otherwise.
        override fun getStatus(): Int {
            if (pjSipService == null) return 10
            return 0
        }

        // Returns an empty array whatever calls exist.
        override fun getCalls(): Array<SipCallSession?> {
            return arrayOf()
        }

        // Mirrors getStatus: 10 without a PjSipService and 0 otherwise, without counting any
        // sessions.
        override fun getCallCount(): Int {
            if (pjSipService == null) return 10
            return 0
        }

        // Returns the constant 1 for every callId.
        override fun getCallTime(callId: Int): Long {
            return 1
        }

        // Stops media of a disconnecting video call, otherwise adjusts the in-call volume
        override fun updateCall(callInfo: SipCallSession, mediaController: Int, flag: Int) {
            // enforceCallingOrSelfPermission throws SecurityException when the binder caller lacks
            // the permission, so nothing below runs for such callers.
            enforceCallingOrSelfPermission(SipManager.usePermission, null)
            if (pjSipService == null) {
                return
            }
            if (callInfo.isVideo && callInfo.isDisconnecting) {
                pjSipService?.stopMedia()
            } else {
                // preferences is assigned only in startVoipService, so this branch relies on
                // onStartCommand having run before the binder is used. When set, the controller
                // value opens the media control screen through ARouter; FLAG_ACTIVITY_NEW_TASK is
                // needed to start an activity from a non-activity context.
                if (preferences.getBooleanValue("use_soft_volume")) {
                    ARouter.getInstance().build("/call/InCallMediaControl").withInt(Intent.EXTRA_KEY_EVENT, mediaController).withFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    ).navigation()
                } else {
                    // The stream type comes from the media manager's stream config, mapped through
                    // Compatibility, and is passed together with the controller value and flag.
                    pjSipService?.let { it.configureMedia(Compatibility.getStreamType(pjSipService!!.mediaManager.getStreamConfig()), mediaController, flag) }
                }
            }
        }

        override fun setVolume(stream: Int, volume: Float) {
            enforceCallingOrSelfPermission(SipManager.usePermission, null)
            // Queued rather than applied inline, so the volume change happens later on the
            // executor thread and this binder call returns at once.
            getExecutor().submitTask(object : SipRunnable() {
                public override fun execute() {
                    pjSipService?.setPlaybackVolume(stream, volume)
                }
            })
        }

        override fun setGain(stream: Int, gain: Float) {
            enforceCallingOrSelfPermission(SipManager.usePermission, null)
            getExecutor().submitTask(object : SipRunnable() {
                public override fun execute() {
                    pjSipService?.setRecordVolume(stream, gain)
                }
            })
        }

        override fun getMediaState(): MediaState {
            enforceCallingOrSelfPermission(SipManager.usePermission, null)
            var ms = MediaState()

            // Reads the getter once into a local, so every null check and the state lookup below
            // all refer to the same instance. When the service, its media manager or its state is
            // missing, a fresh default MediaState is returned, so callers never receive null.
            val pjService = pjSipService
            if (pjService != null) {
                val mediaManager: MediaManager? = pjService.mediaManager
                if (mediaManager != null) {
                    val state: MediaState? = mediaManager.getMediaState()
                    if (state != null) {
                        ms = state
                    }
                }
            }
            return ms
        }

        override fun applyConfig(callId: Int, options: Bundle) {
            enforceCallingOrSelfPermission(SipManager.usePermission, null)
            getExecutor().submitTask(object : SipRunnable() {
                public override fun execute() {
                    // The options Bundle is handed to updateCallOptions as received, on the
                    // executor thread.
                    pjSipService?.updateCallOptions(callId, options)
                }
            })
        }
    }

    /**
     * Not cached: each read asks the MyeIMClient singleton again. Two reads within one method may
     * therefore see different values if the client changes its service in between.
     */
    val pjSipService: PjSipService?
        get() {
            val client: MyeIMClient = MyeIMClient.getInstance(this)
            return client.getPjSipService()
        }

    /**
     * Synchronized together with the started flag so concurrent starts initialise only once.
     * Broadcasts are registered last, so any send triggered by a broadcast finds sipWakeLock and
     * preferences already assigned.
     */
    @Synchronized
    private fun startVoipService() {
        if (!started) {
            started = true
            Log.info(TAG, "Create VOIP Service")
            preferences = PreferencesWrapper.getInstance(this)
            telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val pm = getSystemService(POWER_SERVICE) as PowerManager
            sipWakeLock = SipWakeLock(pm)

            registerServiceBroadcasts();
        }
    }

    /**
     * Used by the message paths and placeCall. The SecurityException it throws is caught and
     * logged by sendMessage and reSendMessage, but it propagates out of forwardMessage and
     * placeCall.
     */
    private fun checkCallingPermission() {
        enforceCallingOrSelfPermission(SipManager.usePermission, null)
    }

    /**
     * Cleared by unregisterTelephonyReceiver after telephony callbacks are stopped.
     */
    private var phoneStateReceiver: ServicePhoneStateReceiver? = null

    /**
     * Logs telephony call state changes, except for the first callback this listener receives,
     * which only clears firstCallStatePending.
     */
    inner class ServicePhoneStateReceiver : PhoneStateListener() {
        public override fun onCallStateChanged(state: Int, incomingNumber: String) {
            if (!firstCallStatePending) {
                Log.info(TAG, "Call state has changed !" + state + " : " + incomingNumber)
            } else {
                firstCallStatePending = false
            }
            super.onCallStateChanged(state, incomingNumber)
        }

        /**
         * True until the first onCallStateChanged arrives, then false for the rest of this
         * listener's life.
         */
        var firstCallStatePending = true
    }

    /**
     * Runs only once while serviceReceiver is null. Registering with SipManager.usePermission
     * means only senders holding that permission can reach onReceive.
     */
    private fun registerServiceBroadcasts() {
        if (serviceReceiver == null) {
            val intFilter = IntentFilter()
            intFilter.addAction(SipManager.exitAction)
            intFilter.addAction(SipManager.sendMessageAction)
            intFilter.addAction(SipManager.resendMessageAction)
            intFilter.addAction(SipManager.forwardMessageAction)
            intFilter.addAction(SipManager.makeCallWithOptionsAction)
            intFilter.addAction(SipManager.messageConversationDeletedAction)

            serviceReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    if (intent == null) {
                        return
                    }
                    // Each action is matched against the SipManager constants; actions that match
                    // none are ignored.
                    val action : String? = intent.action
                    if (action == SipManager.exitAction) {
                        stopVoipService()
                    } else if (SipManager.sendMessageAction == action) {
                        val timestamp = intent.getStringExtra("timestamp")
                        val body: MessageEntity? = intent.getParcelableExtra("msg_body")
                        if (body != null) {
                            // Duplicate guard: send, resend and forward all share
                            // lastMsgSendingTimestamp. A broadcast is accepted only with a
                            // non-empty timestamp that differs from the last accepted one. For
                            // example, sends with "100", then "100", then a forward with "101":
                            // the first and third run, and the second is only logged. In this
                            // branch a missing msg_body skips everything, including the timestamp
                            // update.
                            if (!TextUtils.isEmpty(timestamp) && timestamp != lastMsgSendingTimestamp) {
                                lastMsgSendingTimestamp = timestamp
                                // onReceive runs on the main thread. The suspend send, with its
                                // file and network work, moves to dispatcher in GlobalScope, so it
                                // outlives this receiver call.
                                GlobalScope.launch(dispatcher){
                                    if(pjSipService!=null){
                                        sendMessage(body)
                                    }else{
                                        Log.verbose(TAG, "sendMessage pjService is null")
                                    }
                                }
                            } else {
                                Log.verbose(TAG, "timestamp == lastMsgSendingTimestamp,timestamp:" + timestamp + ",lastMsgSendingTimestamp:" + lastMsgSendingTimestamp)
                            }
                        }
                    } else if(SipManager.resendMessageAction == action){
                        // The contact extra becomes the receiver argument of resendMessage. The
                        // timestamp is recorded before the coroutine asserts that contact and
                        // msg_body are present.
                        val receiver = intent.getStringExtra("contact")
                        val timestamp = intent.getStringExtra("timestamp")
                        val body = intent.getParcelableExtra<MessageEntity>("msg_body")
                        if (!TextUtils.isEmpty(timestamp) && timestamp != lastMsgSendingTimestamp) {
                            lastMsgSendingTimestamp = timestamp
                            GlobalScope.launch(dispatcher){
                                if(pjSipService!=null){
                                    reSendMessage(receiver!!, body!!)
                                }else{
                                    Log.verbose(TAG, "reSendMessage pjService is null")
                                }
                            }
                        } else {
                            Log.verbose(TAG, "timestamp == lastMsgSendingTimestamp,timestamp:" + timestamp + ",lastMsgSendingTimestamp:" + lastMsgSendingTimestamp)
                        }
                    } else if (SipManager.forwardMessageAction == action) {
                        val timestamp = intent.getStringExtra("timestamp")
                        val body = intent.getParcelableExtra<MessageEntity>("msg_body")
                        // Exceptions inside the coroutine are caught and logged there. The outer
                        // RemoteException catch only surrounds the launch itself, because failures
                        // in the launched block never reach it.
                        try {
                            if (!TextUtils.isEmpty(timestamp)) {
                                if (timestamp != lastMsgSendingTimestamp) {
                                    lastMsgSendingTimestamp = timestamp
                                    GlobalScope.launch(dispatcher){
                                        try {
                                            if(pjSipService!=null){
                                                forwardMessage(body!!)
                                            }else{
                                                Log.verbose(TAG, "forwardMessage pjService is null")
                                            }
                                        } catch (e : Exception) {
                                            Log.logException("", "", e)
                                        }
                                    }
                                }
                            }
                        } catch (e : RemoteException) {
                            Log.logException("", "", e)
                        }
                    } else if (SipManager.makeCallWithOptionsAction == action) {
                        val callee = intent.getStringExtra("callee")
                        try {
                            // Runs synchronously on the receiver thread. placeCall does its checks
                            // here and then queues the actual call, and the options extra may be
                            // null.
                            placeCall(callee!!, intent.getBundleExtra("options"))
                        } catch (e : RemoteException) {
                            Log.logException("", "", e)
                        }
                    }
                }
            }
            registerReceiver(serviceReceiver, intFilter, SipManager.usePermission, null)
        }
    }

    /**
     * LISTEN_NONE stops all callbacks to the listener before the reference is dropped, so a later
     * call does nothing.
     */
    private fun unregisterTelephonyReceiver() {
        if (phoneStateReceiver != null) {
            Log.info(TAG, "Unregister telephony receiver")
            telephonyManager.listen(phoneStateReceiver, PhoneStateListener.LISTEN_NONE)
            phoneStateReceiver = null
        }
    }

    /**
     * The null check keeps a second call from unregistering an already removed receiver, which
     * would throw IllegalArgumentException.
     */
    private fun unregisterServiceBroadcasts() {
        if (serviceReceiver != null) {
            unregisterReceiver(serviceReceiver)
            serviceReceiver = null
        }
    }

    /**
     * Triggered by the exit broadcast. It asks PushService to sync if ARouter finds an
     * implementation, destroys the client that owns the PjSipService, and stops the service, which
     * leads to onDestroy.
     */
    fun stopVoipService() {
        Log.info(TAG, "set the msg push token is null...")
        val pushService: PushService? = ARouter.getInstance().navigation(PushService::class.java)
        pushService?.syncPush()

        Log.info(TAG, "unregisterForOutgoing connection invalid clean stop")
        val client: MyeIMClient = MyeIMClient.getInstance(this)
        client.destroy()
        stopSelf()
    }

    override fun onBind(intent: Intent): IBinder? {
        val action = intent.action

        Log.info(TAG, "Action is " + action)
        // Both branches return the same binder; the action only changes the log line.
        if (action != null && !action.equals(SipManager.sipServiceAction, true)) {
            Log.info(TAG, "Default service (SipService) returned")
            return binder
        }
        Log.info(TAG, "Service returned")
        return binder
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Order matters: receivers are removed and MMKV.onExit runs before killProcess ends the whole
     * process. Queued executor tasks and running coroutines die with the process.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.info(TAG, "Destroying voip Service")
        unregisterTelephonyReceiver()
        unregisterServiceBroadcasts()
        MMKV.onExit()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * START_STICKY asks the system to restart the service after it is killed. Because
     * startVoipService is idempotent, repeated starts only add a log line.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.info(TAG, "Direct voip start")
        startVoipService()
        return START_STICKY
    }

    /**
     * Shared by all message coroutines launched from the broadcast receiver.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * Key for duplicate detection across send, resend and forward. It is written from onReceive on
     * the main thread.
     */
    private var lastMsgSendingTimestamp: String? = null

    /**
     * Pulls the optional fields from the entity subtypes first, then picks a bean by MIME type and
     * calls its sendMessage. The wake lock is acquired with this service as the key and released
     * in finally even on failure. Every exception, including a permission failure or a missing
     * PjSipService, is logged and swallowed, so the broadcast sender gets no result.
     */
    suspend fun sendMessage(sendingMsg: MessageEntity) {
        try {
            sipWakeLock.acquire(this)

            val to = sendingMsg.to
            val mimeType = sendingMsg.mimeType
            val bodyText = sendingMsg.body
            val atNumber = if (sendingMsg is TextMessageEntity) sendingMsg.atNumber else null
            var filePath: String? = null
            // Defaults to -1 when the entity is not a FileMessageEntity. It is passed to the
            // image, audio and video beans along with the path.
            var data = -1
            if (sendingMsg is FileMessageEntity) {
                filePath = sendingMsg.filePath
                data = sendingMsg.data
            }
            var isNeedCompress = false
            if (sendingMsg is ImageMessageEntity) {
                isNeedCompress = sendingMsg.isNeedCompress
            }

            checkCallingPermission()

            Log.info(TAG, "try to sms $to mimeType=$mimeType")
            // Each branch builds a bean from the text body, the current PjSipService, the
            // recipient and this service as context, then sends it. A MIME type that matches no
            // branch, including none in the final else, sends nothing and throws nothing.
            if ("text/webNative" == mimeType) {
                WebNativeMessageBean(bodyText, pjSipService!!, to, this).sendMessage()
            } else if ("text/receiptResponse" == mimeType) {
                ReceiptResponseMsgBean(bodyText, pjSipService!!, to, this).sendMessage()
            } else if ("text/custom" == mimeType) {
                TextCustomMessageBean(bodyText, pjSipService!!, to, this).sendMessage()
            } else if ("text/cancel" == mimeType) {
                TextCancelMessageBean(bodyText, pjSipService!!, to, this).sendMessage()
            } else if ("text/api" == mimeType) {
                ApiMessageBean(bodyText, pjSipService!!, to, this).sendMessage()
            } else if ("text/approve" == mimeType) {
                Log.info(TAG, "approve sms $to mimeType=$mimeType")
                ApproveMessageBean(bodyText, pjSipService!!, to, this).sendMessage()
            } else if ("text/custom" == mimeType) {
                Log.info(TAG, "custom sms $to mimeType=$mimeType")
            } else if ("text/circle" == mimeType) {
                CircleMessageBean(bodyText, pjSipService!!, to, this).sendMessage()
            } else if ("text/loc" == mimeType) { //地理位置
                LocMessageBean(bodyText, pjSipService!!, to, this).sendMessage()
            } else if ("text/share" == mimeType
                || "text/netdisk" == mimeType
                || "image/gif" == mimeType
                || "text/namecard" == mimeType
            ) {
                // These four types share a generic bean in which the stored body and the sent body
                // are the same text and a reply is requested. text/videoCall below is identical
                // except that no reply is requested.
                CommonMessageBean.Builder(pjSipService!!, to, this)
                    .withMimeType(mimeType)
                    .withDbMessageBody(bodyText)
                    .withSendMessageBody(bodyText)
                    .withNeedReply(true)
                    .build()
                    .sendMessage()
            } else if ("text/videoCall" == mimeType) {
                    CommonMessageBean.Builder(pjSipService!!, to, this)
                        .withMimeType(mimeType)
                        .withDbMessageBody(bodyText)
                        .withSendMessageBody(bodyText)
                        .withNeedReply(false)
                        .build()
                        .sendMessage()
            } else if ("text/announcement" == mimeType) { //公告
                // atNumber is non-null only for TextMessageEntity senders, and here it travels as
                // the announcement's clientData.
                val announcement = AnnouncementMessageBean(bodyText, pjSipService!!, to, this)
                announcement.clientData = atNumber
                announcement.sendMessage()
            } else {
                // Normalises a null or empty path to "", so the file beans below always receive a
                // non-null String.
                var newFilePath: String = ""
                if (filePath != null && filePath.isNotEmpty()) {
                    newFilePath = filePath
                }
                if ("text/plain" == mimeType) {
                    TextMessageBean(bodyText, atNumber, pjSipService!!, to, this, mimeType).sendMessage()
                } else if ("image/jpeg" == mimeType) {

                    Log.info(TAG, "send image,filePath:$newFilePath")
                    ImageMessageBean(bodyText, newFilePath, data, pjSipService!!, to, this, isNeedCompress).sendMessage()
                } else if ("audio/basic" == mimeType) {
                    AudioMessageBean(bodyText, newFilePath, data, pjSipService!!, to, this).sendMessage()
                } else if ("video/mpeg" == mimeType) {
                    // Only VideoMessageEntity carries a thumbnail path. Other entities use the
                    // constructor without one.
                    if (sendingMsg is VideoMessageEntity) {
                        VideoMessageBean(bodyText, newFilePath, sendingMsg.thumbnailPath, data, pjSipService!!, to, this).sendMessage()
                    } else {
                        VideoMessageBean(bodyText, newFilePath, data, pjSipService!!, to, this).sendMessage()
                    }
                } else if ("text/receipt" == mimeType) { //消息回执
                    ReceipteMessageBean(bodyText, pjSipService!!, to, this).sendMessage()
                }
            }
        } catch (e: Exception) {
            Log.verbose(TAG, "send message failed " + e.toString())
        } finally {
            sipWakeLock.release(this)
        }
    }


    /**
     * Lazily created the first time a binder method or placeCall needs it. Every executor built
     * this way shares the single looper from obtainExecutorLooper.
     */
    fun getExecutor(): SipServiceExecutor {
        if (executor == null) {
            executor = SipServiceExecutor(this)
        }
        return executor!!
    }

    /**
     * Same flow as sendMessage, but calls resendMessage(receiver) on a smaller set of types, and
     * text/actions appears only here. Plain text is resent without atNumber, and file defaults are
     * "" and 0 instead of null and -1. Exceptions are logged, and the wake lock is released in
     * finally.
     */
    suspend fun reSendMessage(receiver: String, sendingMsg: MessageEntity) {
        try {
            sipWakeLock.acquire(this)
            val body = sendingMsg.body
            val to = sendingMsg.to
            val mimeType = sendingMsg.mimeType
            var filePath: String = ""
            var data = 0
            if (sendingMsg is FileMessageEntity) {
                filePath = sendingMsg.filePath
                data = sendingMsg.data
            }
            var isNeedCompress = false
            // Only image entities carry the compression flag; every other type keeps false.
            if (sendingMsg is ImageMessageEntity) isNeedCompress =
                sendingMsg.isNeedCompress


            checkCallingPermission()

            Log.info(TAG, "try to reSendSms " + to + " mimeType=" + mimeType)
            if ("text/webNative" == mimeType) {
                WebNativeMessageBean(
                    body,
                    pjSipService!!,
                    to,
                    this
                ).resendMessage(receiver)
            } else if ("text/plain" == mimeType) {
                TextMessageBean(body, null, pjSipService!!, to, this, mimeType).resendMessage(receiver)
            } else if ("text/receiptResponse" == mimeType) {
                ReceiptResponseMsgBean(body, pjSipService!!, to, this).resendMessage(receiver)
            } else if ("image/gif" == mimeType || "text/namecard" == mimeType || "text/actions" == mimeType) {
                CommonMessageBean.Builder(pjSipService!!, to, this)
                    .withMimeType(mimeType)
                    .withDbMessageBody(body)
                    .withSendMessageBody(body)
                    .withNeedReply(true)
                    .build()
                    .resendMessage(receiver)
            } else if ("text/approve" == mimeType) {
                ApproveMessageBean(body, pjSipService!!, to, this).resendMessage(receiver)
            } else if ("text/share" == mimeType) {
                CommonMessageBean.Builder(pjSipService!!, to, this)
                    .withMimeType(mimeType)
                    .withDbMessageBody(body)
                    .withSendMessageBody(body)
                    .withNeedReply(true)
                    .build()
                    .resendMessage(receiver)
            } else {
                if ("image/jpeg" == mimeType) {
                    Log.info(TAG, "reSend image,filePath:$filePath")
                    ImageMessageBean(body, filePath, data, pjSipService!!, to, this, isNeedCompress).resendMessage(receiver)
                } else if ("audio/basic" == mimeType) {
                    AudioMessageBean(body, filePath, data, pjSipService!!, to, this).resendMessage(receiver)
                } else if ("video/mpeg" == mimeType) {
                    VideoMessageBean(body, filePath, data, pjSipService!!, to, this).resendMessage(receiver)
                } else if ("text/receipt" == mimeType) { // 消息回执
                    ReceipteMessageBean(body, pjSipService!!, to, this).resendMessage(receiver)
                }
            }
        } catch (e: Exception) {
            Log.logException("reSendMessage failed", "", e)
        } finally {
            sipWakeLock.release(this)
        }
    }

    /**
     * Unlike send and resend, this takes no wake lock and catches nothing, so failures reach the
     * caller's coroutine, which logs them. Media types copy the local file under a fresh name,
     * long text is uploaded and replaced by its URL, and everything else is forwarded as is.
     */
    @Throws(RemoteException::class)
    suspend fun forwardMessage(sendingMsg: MessageEntity) {
            val body = sendingMsg.body
            val to = sendingMsg.to
            val mimeType = sendingMsg.mimeType
            var forwardPath: String? = null
            var filePath: String? = null
            if (sendingMsg is FileMessageEntity) {
                filePath = sendingMsg.filePath
                forwardPath = filePath
            }
            var isNeedCompress = false
            if (sendingMsg is ImageMessageEntity) {
                isNeedCompress = sendingMsg.isNeedCompress
            }
            checkCallingPermission()

            Log.info(TAG, "try to forward sms " + to + "mimeType=" + mimeType)
            val thisCall: ToCall?
            if (pjSipService != null) {
                thisCall = pjSipService?.resolveCall(to)
            } else {
                thisCall = PjSipService.buildToCall(to, -1, false)
            }
            if (thisCall == null || TextUtils.isEmpty(body)) {
                Log.verbose(TAG, "failed to forward text message to $to")
                return
            }
            // Both start as the original body. Only the long-text path below changes them, storing
            // one version locally and sending another.
            var sendBody: String = body
            var dbBody: String = body
            var longTextMsg: LongTextMessage? = null
            var path: String? = ""
            var dir: String? = ""
            var isMessageExpired = false
            if ("text/longplain" == mimeType) {
                longTextMsg = LongTextMessage.parseJsonString(body)
            }
            if ("image/jpeg" == mimeType
                || "video/mpeg" == mimeType
                || "audio/basic" == mimeType
            ) {
                // The expiry decision, made from the MIME type and body, later chooses between
                // sending the local copy as a new upload and reusing the cloud URL.
                isMessageExpired = HttpMessageUtils.isMessageExpired(mimeType, body)
                // Each media type gets its own CustomDistribution folder and file suffix. The
                // copy's name is built from these.
                if ("image/jpeg" == mimeType) {
                    //图片
                    dir = CustomDistribution.getImageFolder()
                    path = ".jdat"
                } else if ("video/mpeg" == mimeType) {
                    //视频
                    dir = CustomDistribution.getVideoFolder()
                    path = ".mdat"
                } else if ("audio/basic" == mimeType) {
                    //语音
                    dir = CustomDistribution.getRecordFolder()
                    path = ".adat"
                } else {
                    dir = ""
                    path = ""
                }

                // When the source file exists, it gets a UUID name under a per-contact folder. For
                // example, an image forwarded to contact c becomes
                // imageFolder/normalize(c)/uuid.jdat. The copy is skipped if the paths are equal,
                // and a thumbnail is generated for it. When the file is missing, forwardPath keeps
                // the original filePath.
                val fileInfo = FileUtils.getFileInfo(filePath)
                if (fileInfo != null) {
                    fileInfo.name = UUID.randomUUID().toString()
                    forwardPath =
                        dir + File.separator + SipUri.normalizeContact(
                            to
                        ) + File.separator + fileInfo.name + path
                    if (forwardPath != filePath) {
                        FileUtils.copyFile(filePath, forwardPath)
                    }

                    HttpMessageUtils.generateThumbnail(forwardPath)
                }

                if ("video/mpeg" == mimeType) {//视频时拷贝本地缩略图文件
                    // Video thumbnails are sibling files with the same base name and the .mtdat
                    // suffix. For example, a/v1.mdat pairs with a/v1.mtdat, which is copied next
                    // to the forwarded file as uuid.mtdat.
                    val filePrePath = filePath?.let { it.substring(0, it.lastIndexOf(".")) }
                    val inThumbnailFilePath = filePrePath + ".mtdat"
                    val inThumbnailFile = FileUtils.getFileInfo(inThumbnailFilePath)
                    if (inThumbnailFile != null) {
                        val outThumbnailFilePath = forwardPath?.let { it.substring(0, it.lastIndexOf(".")) } + ".mtdat"
                        if (outThumbnailFilePath != inThumbnailFilePath) {
                            FileUtils.copyFile(inThumbnailFilePath, outThumbnailFilePath)
                        }
                    }
                }
            } else if (longTextMsg != null) {
                // The long text is written to a uniquely named cache file and uploaded with
                // FileUploader. The local file is deleted after any upload attempt, successful or
                // not. A write failure skips the upload entirely.
                val longtextFile = HttpMessageUtils.generateUuid() + ".longtext.out"
                val localLongtextFile = FileUtils.getCacheFilePath(longtextFile)
                Log.info(TAG, "try to forward longtext sms localPath=$localLongtextFile")

                val result = try {
                    de.greenrobot.common.io.FileUtils.writeUtf8(
                        File(
                            localLongtextFile
                        ), longTextMsg.text
                    )
                    true
                } catch (e: IOException) {
                    Log.logException(TAG, "forward longtext msg write file fail", e)
                    false
                }

                var uploadToRecent: String? = null
                if (result) {
                    val uploadResult =
                        FileUploader.uploadLocal(this, localLongtextFile)
                    if (uploadResult.isSuccess) {
                        uploadToRecent = uploadResult.bodyText
                    } else {
                        Log.verbose(TAG, "try to forward longtext sms uploadToRecent fail")
                    }
                    FileUtils.deleteFile(localLongtextFile)
                }

                // The stored body always keeps the full text plus the uploaded URL, or null if the
                // upload failed. The sent body is replaced by a URL-only message only when both
                // the write and the upload succeeded; otherwise the original body is sent.
                val textMsg =
                    LongTextMessage(longTextMsg.text, uploadToRecent)
                dbBody = JsonHelper.toJson(textMsg)

                if (result && uploadToRecent != null) {
                    val sendTextMsg = LongTextMessage(uploadToRecent)
                    sendBody = JsonHelper.toJson(sendTextMsg)
                }
            }

            if ("image/jpeg" == mimeType
                || "video/mpeg" == mimeType
            ) {//图片或视频
                // Parsed for images too, but only the video branches read it: seconds when
                // expired, thumb when not. A failed parse leaves null and the code falls back to 0
                // or "".
                val videoMsg = JsonHelper.fromJson(body, VideoMessage::class.java)

                // Expired media is sent again from the local forwardPath as a new file message.
                // Images pass 0 as data; videos pass their seconds and an empty body. The toast is
                // shown on the main thread because it touches the UI.
                if (isMessageExpired) {
                    if ("image/jpeg" == mimeType) {
                            ImageMessageBean(
                                body,
                                forwardPath!!,
                                0,
                                pjSipService!!,
                                to,
                                this,
                                isNeedCompress
                            ).sendMessage()
                    } else if ("video/mpeg" == mimeType) {
                        VideoMessageBean(
                            "",
                            forwardPath!!,
                            videoMsg?.seconds ?: 0,
                            pjSipService!!,
                            to,
                            this
                        ).sendMessage()
                    }
                    withContext(Dispatchers.Main){
                        ToastHelper.show(this@SipService, getString(R.string.txt_has_send), Toast.LENGTH_SHORT)
                    }
                } else {//未过期文件转发
                    // Media that has not expired is forwarded by URL. Images take the URL
                    // extracted from the body, and videos take the parsed thumb. The request sends
                    // this single URL to the recipient without saving. The callback receives the
                    // body, URL, video message and path wrapped in Ref.ObjectRef holders, and no
                    // toast is shown on this path.
                    val url: String
                    if ("image/jpeg" == mimeType) {
                        url = HttpMessageUtils.extractBody(body)
                    } else {
                        if (videoMsg != null) {
                            url = videoMsg.thumb
                        } else {
                            url = ""
                        }
                    }

                    val request = DiskRecentSendCloudFile.Request()
                    request.needSave = false
                    request.urls = ArrayList()
                    request.urls.add(url)
                    request.receiver = to
                    Disk.sendCloudFile(
                        this@SipService, request,
                        ForwardMessageCallback(
                            this@SipService,
                            mimeType,
                            Ref.ObjectRef<String>().apply { element = body },
                            Ref.ObjectRef<String>().apply { element = url },
                            Ref.ObjectRef<VideoMessage>().apply { element = videoMsg },
                            to,
                            Ref.ObjectRef<String>().apply { element = forwardPath }
                        )
                    )
                }
            } else {//其他类型
                // Long text and all non-media types end here, with their possibly different stored
                // and sent bodies and the optional file path.
                commonMsgForward(
                    to,
                    this@SipService,
                    mimeType,
                    dbBody,
                    sendBody,
                    forwardPath
                )
            }
    }

     suspend fun commonMsgForward(
        to: String,
        context: Context,
        mimeType: String,
        dbBody: String,
        sendBody: String,
        file: String?
    ) {
        // Builds one generic bean carrying the separate stored and sent bodies, the file path and
        // data 100. It forwards through forwardMessage, then shows the "sent" toast on the main
        // thread.
        CommonMessageBean.Builder(pjSipService!!, to, this)
            .withMimeType(mimeType)
            .withDbMessageBody(dbBody)
            .withSendMessageBody(sendBody)
            .withNeedReply(true)
            .withFilePath(file)
            .withData(100)
            .build()
            .forwardMessage()
        withContext(Dispatchers.Main){
            ToastHelper.show(this@SipService, getString(R.string.txt_has_send), Toast.LENGTH_SHORT)
        }
    }

    /**
     * Tasks are posted as Message objects whose obj is the Runnable. A WeakReference to the
     * service means queued tasks do not keep it alive. When the service is gone, tasks still run
     * but take and release no wake lock.
     */
    class SipServiceExecutor : Handler {
        var serviceRef: WeakReference<SipService>

        constructor(s: SipService) : super(obtainExecutorLooper()) {
            serviceRef = WeakReference(s)
        }

        /**
         * Binds to the separate messenger thread; the boolean only selects this constructor.
         */
        constructor(s: SipService, isMessenger: Boolean) : super(obtainMessengerLooper()) {
            serviceRef = WeakReference(s)
        }

        /**
         * Catching Throwable keeps one failing task from ending the shared looper thread. The
         * finally releases the wake lock under the same runnable key used to acquire it in
         * submitTask, so acquires and releases pair up even when a task throws.
         */
        private fun runTask(runnable: Runnable) {
            try {
                runnable.run()
            } catch (t: Throwable) {
                Log.logException(TAG, "run task: $runnable", t)
            } finally {
                serviceRef.get()?.sipWakeLock?.release(runnable)
            }
        }

        /**
         * Dispatch ignores msg.what and relies only on the type of obj; a message without a
         * Runnable is only logged.
         */
        override fun handleMessage(msg: Message) {
            val obj = msg.obj
            if (obj is Runnable) {
                runTask(obj)
            } else {
                Log.debug(TAG, "can't handle msg: $msg")
            }
        }

        /**
         * The wake lock is taken before enqueueing, so the device stays awake while the task waits
         * in the queue as well as while it runs.
         */
        fun submitTask(task: Runnable) {
            serviceRef.get()?.sipWakeLock?.acquire(task)

            Message.obtain(this, WHAT_RUN_TASK, task).sendToTarget()
        }


        /**
         * Starting a thread twice throws IllegalThreadStateException. That and any other Throwable
         * from start is logged instead of propagating.
         */
        fun startThread(task: Thread) {
            try {
                task.start()
            } catch (t: Throwable) {
                Log.logException(TAG, "run task: $task", t)
            }
        }

    }

    /**
     * Only SameThreadException is swallowed here. Any other exception from execute propagates to
     * runTask, which logs it and still releases the wake lock.
     */
    abstract class SipRunnable : Runnable {
        public override fun run() {
            try {
                execute()
            } catch (e: SameThreadException) {
                Log.verbose(TAG, "Not done from same thread")
            }
        }

        @Throws(SameThreadException::class)
        abstract fun execute()
    }

    /**
     * Being an inner class, it can only be created through a SipService instance.
     */
    inner class SameThreadException : Exception("Should be launched from a single worker thread")


    /**
     * accountId defaults to -1. isAccountValid is true only for ids of 0 and above, so -1 is
     * invalid and 0 is valid.
     */
    class ToCall(accountId: Int = -1, callee: String, sender: String) {
        val accountId: Int
        val callee: String
        val sender: String
        fun isAccountValid(): Boolean = accountId >= 0

        init {
            this.accountId = accountId
            this.callee = callee
            this.sender = sender
        }
    }

    companion object {
        /**
         * Process-wide threads shared by every SipServiceExecutor. Each is created and started on
         * first request and then reused.
         */
        private var executorThread: HandlerThread? = null
        private var executorMessengerThread: HandlerThread? = null

        /**
         * Synchronized on the companion, so two executors created at once cannot start two
         * executor threads.
         */
        @Synchronized
        private fun obtainExecutorLooper(): Looper {
            if (executorThread == null) {
                Log.info(TAG, "Creating new handler thread")
                executorThread = HandlerThread("SipService.Executor")
                executorThread!!.start()
            }
            return executorThread!!.looper
        }

        @Synchronized
        private fun obtainMessengerLooper(): Looper {
            if (executorMessengerThread == null) {
                Log.info(TAG, "Creating new handler messenger thread")
                executorMessengerThread = HandlerThread("SipService.MessengerExecutor")
                executorMessengerThread!!.start()
            }
            return executorMessengerThread!!.looper
        }

        private var TAG: String = "VOIPSRV"

        /**
         * The what code on every submitted task message; handleMessage checks the obj type
         * instead.
         */
        const val WHAT_RUN_TASK = 0
    }

    // Places an outgoing call on the executor thread
    @Throws(RemoteException::class)
    fun placeCall(callee: String, bundle: Bundle?) {
        // The checks run on the calling thread before anything is queued, in this order:
        // permission, PjSipService available, non-empty callee, and the single-call rule. Each
        // check that fails returns silently after logging.
        checkCallingPermission()
        if (pjSipService == null) {
            Log.verbose(TAG, "Can't place call if service not started")
            return
        }

        if (TextUtils.isEmpty(callee)) {
            Log.verbose(TAG, "Can't place call if callee equals null")
            return
        }

        // With multipleCallsAllowed false and a session already active, a second call is refused.
        // The toast is skipped when CustomDistribution hides that tip.
        if (!multipleCallsAllowed && pjSipService?.currentCallSession != null) {
            if (!CustomDistribution.isMultipleCallsTipHidden()) {
                MyeIMClient.getInstance(this)
                    .showToast(R.string.not_configured_multiple_calls)
            }
            return
        }

        Log.info(TAG, "will call $callee")
        // The callee is normalised and makeCall runs later on the executor thread. The options
        // Bundle is passed through unchanged and may be null.
        getExecutor().submitTask(object : SipRunnable() {
            public override fun execute() {
                pjSipService?.makeCall(SipUri.normalizeContact(callee), bundle)
            }
        })
    }
}
