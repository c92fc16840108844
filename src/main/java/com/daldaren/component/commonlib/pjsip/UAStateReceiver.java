package com.daldaren.component.commonlib.pjsip;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import com.daldaren.component.commonlib.api.WebNativeBean;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.service.SipService;
import com.daldaren.component.commonlib.service.impl.SipCallSessionImpl;
import com.daldaren.component.commonlib.sip.ICallEventObserver;
import com.daldaren.component.commonlib.sip.IMessageEventObserver;
import com.daldaren.component.commonlib.sip.SipCall;
import com.daldaren.component.commonlib.sip.SipCallMgr;
import com.daldaren.component.commonlib.sip.SipEncryptor;
import com.daldaren.component.commonlib.sipapi.SipCallSession;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.BroadcastBundleKeys;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.QueryLastConversationsKt;

import org.pjsip.pjsua2.pjsip_status_code;

/**
 * Call event observer of the SIP stack (registered by PjSipService through SipMain). It runs the
 * events on its own worker thread, keeps the CPU awake while a call is going on, stops the call
 * recordings of ended calls and broadcasts call and media changes (callChangedAction /
 * mediaChangedAction with the call session in "call_info") to the call UI.
 * It is also the stack's message observer: a received message is decrypted, stored in the message
 * database, notified and announced (messageReceivedAction); the offline notice (text/offline, the
 * account signed in elsewhere) is notified as the offline notification. Messages of the account's
 * own web client (text/webNative), read replies (text/receiptResponse) and cancel notices
 * (text/cancel) are acted on and not stored. The delivery result of a sent message sets the type
 * of its stored row (sent or failed).
 */
public class UAStateReceiver implements ICallEventObserver, IMessageEventObserver {
    public static final String THIS_FILE = "SIP UA Receiver";

    public PjSipService pjService;
    public HandlerThread workerThread;
    public Handler workerHandler;
    public PowerManager.WakeLock ongoingCallLock;

    public void bindService(PjSipService service) {
        pjService = service;
        workerThread = new HandlerThread("UAStateAsyncWorker");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        PowerManager pm = (PowerManager) pjService.context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            ongoingCallLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Mye:ongoing_call");
            ongoingCallLock.setReferenceCounted(false);
        }
    }

    @Override
    public void postTask(Runnable task) {
        if (workerHandler != null && task != null) {
            workerHandler.post(task);
        }
    }

    /**
     * The session of the current call, null when there is none.
     */
    public SipCallSession getCurrentCallSession() {
        SipCall call = SipCallMgr.getInstance().getCurrentCall();
        return call != null ? call.getSession() : null;
    }

    /**
     * Sets the recording state of a call session and tells the call UI.
     */
    public void putCallSession(int callId, boolean canRecord, boolean isRecording) {
        SipCallSessionImpl session = SipCallMgr.getInstance().getCallSession(callId);
        if (session != null) {
            session.setRecording(isRecording);
            broadcastCallState(callId);
        }
    }

    @Override
    public void onCallUpdate() {
        if (SipCallMgr.getInstance().getCallCount() > 0) {
            acquireCallLock();
        } else {
            releaseCallLock();
        }
    }

    @Override
    public void onCallRingStateChanged(int callId) {
        broadcastCallState(callId);
    }

    /**
     * The call is disconnected: its recordings are stopped and, when it was the last call, the
     * CPU may sleep again.
     */
    @Override
    public void onCallStateChanged(int callId) {
        if (pjService != null) {
            try {
                if (pjService.isRecording(callId)) {
                    pjService.stopRecording(callId);
                }
            } catch (SipService.SameThreadException e) {
                Log.logException(THIS_FILE, "stop recording of ended call", e);
            }
            pjService.onCallEnded(callId);
        }
        if (SipCallMgr.getInstance().getCallCount() == 0) {
            releaseCallLock();
        }
    }

    @Override
    public void onCallMediaStateChanged(int callId) {
        broadcastCallState(callId);
    }

    @Override
    public void onCallRemoteStatus(int callId) {
        broadcastCallState(callId);
    }

    @Override
    public void onCallDisconnectReason(int callId) {
        acquireCallLock();
        broadcastCallState(callId);
    }

    @Override
    public void onCallTransferStatus(int callId) {
        acquireCallLock();
        broadcastCallState(callId);
    }

    @Override
    public void onCallHoldChanged(int callId) {
        broadcastMediaState(callId);
    }

    @Override
    public void onCallMediaUpdate(SipCallSessionImpl session, long elapsedTime, long duration) {
        if (session != null) {
            broadcastMediaState(session.getCallId());
        }
    }

    private void broadcastCallState(int callId) {
        if (pjService == null) {
            return;
        }
        SipCallSession session = pjService.copyCallSession(callId);
        if (session != null) {
            Intent intent = new Intent(SipManager.callChangedAction);
            intent.putExtra(SipManager.extraCallInfo, session);
            sendBroadcast(intent);
        }
    }

    private void broadcastMediaState(int callId) {
        if (pjService == null) {
            return;
        }
        SipCallSession session = pjService.copyCallSession(callId);
        if (session != null) {
            Intent intent = new Intent(SipManager.mediaChangedAction);
            intent.putExtra(SipManager.extraCallInfo, session);
            sendBroadcast(intent);
        }
    }

    private void sendBroadcast(Intent intent) {
        if (pjService != null && pjService.context != null) {
            pjService.context.sendBroadcast(intent, SipManager.usePermission);
        }
    }

    private void acquireCallLock() {
        if (ongoingCallLock != null && !ongoingCallLock.isHeld()) {
            ongoingCallLock.acquire();
        }
    }

    private void releaseCallLock() {
        if (ongoingCallLock != null && ongoingCallLock.isHeld()) {
            ongoingCallLock.release();
        }
    }

    @Override
    public void onInstantMessage(String msg, String fromUri, String toUri, String fromExtra,
                                 String mimeType, String msgBody) {
        if (pjService == null || pjService.context == null) {
            return;
        }
        Context context = pjService.context;
        String sender = SipUri.normalizeContact(fromUri);
        String me = SipProfile.getCurrentAccountUsername();
        String body = SipEncryptor.decrypt(msgBody);
        if ("text/webNative".equals(mimeType)) {
            onWebNativeMessage(context, body);
            return;
        }
        if ("text/receiptResponse".equals(mimeType)) {
            // the peer has read our message with this x-msgid (ReceiptMsgUtil.recordReceiptRead)
            HttpMessageUtils.resetXmsgId(context, body);
            return;
        }
        if ("text/cancel".equals(mimeType)) {
            // its sender stores no row of it (TextCancelMessageBean) and no chat row shows one
            return;
        }
        SipMessage message = new SipMessage(sender, me, null, body, mimeType, System.currentTimeMillis(),
                SipMessage.MESSAGE_TYPE_INBOX, fromUri, "", 100, false, null, me);
        // the contact of a received message is its sender (the adapter shows it as the peer)
        message.contact = sender;
        message.setXMsgId(headerValue(msg, "x-msgid"));
        if (HttpMessageUtils.insertMessage(context, message) == null) {
            Log.verbose(THIS_FILE, "received message from " + sender + " not stored");
            return;
        }
        if (pjService.imClient != null && pjService.imClient.notifications != null) {
            if ("text/offline".equals(mimeType)) {
                // the account signed in elsewhere: the offline notification, not a message one
                pjService.imClient.notifications.showOfflineNotification(body);
            } else {
                pjService.imClient.notifications.showMessageNotification(mimeType, sender, message);
            }
        }
        Intent intent = new Intent(SipManager.messageReceivedAction);
        intent.putExtra(BroadcastBundleKeys.CONTACT, sender);
        sendBroadcast(intent);
    }

    /**
     * A message of the account's own web client (WebNativeBean): its coming online or going
     * offline is recorded, its request for the conversation list is answered.
     */
    private static void onWebNativeMessage(Context context, String body) {
        WebNativeBean bean = JsonHelper.fromJson(body, WebNativeBean.class);
        String action = bean != null ? bean.getAction() : null;
        if (WebNativeBean.Action.WEB_ONLINE.equals(action)) {
            HttpMessageUtils.setWebOnlineStatus(context, true);
        } else if (WebNativeBean.Action.WEB_OFFLINE.equals(action)) {
            HttpMessageUtils.setWebOnlineStatus(context, false);
        } else if (WebNativeBean.Action.SESSION_LIST.equals(action)) {
            QueryLastConversationsKt.answerSessionList(context);
        } else {
            Log.verbose(THIS_FILE, "web client message " + action + " not handled");
        }
    }

    @Override
    public void onInstantMessageStatus(String msg, String toUri, String msgBody, pjsip_status_code e,
                                       String reason, long hashCode) {
        if (pjService == null || pjService.context == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(SipMessage.FIELD_TYPE, e == pjsip_status_code.PJSIP_SC_OK || e == pjsip_status_code.PJSIP_SC_ACCEPTED
                ? SipMessage.MESSAGE_TYPE_SENT : SipMessage.MESSAGE_TYPE_FAILED);
        String receiver = SipUri.normalizeContact(toUri);
        pjService.context.getContentResolver().update(SipMessage.MESSAGES_URI, values,
                SipMessage.FIELD_CONTACT + "=? AND " + SipMessage.FIELD_RECEIVER + "=?",
                new String[]{String.valueOf(hashCode), receiver});
        Intent intent = new Intent(SipManager.messageReceivedAction);
        intent.putExtra(BroadcastBundleKeys.CONTACT, receiver);
        sendBroadcast(intent);
    }

    /**
     * The value of a header of the whole SIP message text, null when it has none.
     */
    private static String headerValue(String wholeMsg, String name) {
        if (wholeMsg == null) {
            return null;
        }
        for (String line : wholeMsg.split("\r?\n")) {
            if (line.isEmpty()) {
                break;
            }
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    /**
     * Lets the CPU sleep and stops the worker thread; called when the stack is destroyed.
     */
    public void releaseAllLocks() {
        releaseCallLock();
        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
            workerHandler = null;
        }
    }
}
