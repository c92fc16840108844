package com.daldaren.component.commonlib.pjsip;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import com.daldaren.component.commonlib.service.SipService;
import com.daldaren.component.commonlib.service.impl.SipCallSessionImpl;
import com.daldaren.component.commonlib.sip.ICallEventObserver;
import com.daldaren.component.commonlib.sip.SipCall;
import com.daldaren.component.commonlib.sip.SipCallMgr;
import com.daldaren.component.commonlib.sipapi.SipCallSession;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.utils.Log;

/**
 * Call event observer of the SIP stack (registered by PjSipService through SipMain). It runs the
 * events on its own worker thread, keeps the CPU awake while a call is going on, stops the call
 * recordings of ended calls and broadcasts call and media changes (callChangedAction /
 * mediaChangedAction with the call session in "call_info") to the call UI.
 */
public class UAStateReceiver implements ICallEventObserver {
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
