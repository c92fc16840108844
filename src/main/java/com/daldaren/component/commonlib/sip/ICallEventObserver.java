package com.daldaren.component.commonlib.sip;

import com.daldaren.component.commonlib.service.impl.SipCallSessionImpl;

/**
 * Receives call events from SipCallMgr. SipCallMgr hands every callback to postTask, so the
 * observer decides on which thread the callbacks run.
 */
public interface ICallEventObserver {

    void postTask(Runnable task);

    void onCallUpdate();

    void onCallRingStateChanged(int callId);

    void onCallStateChanged(int callId);

    void onCallMediaStateChanged(int callId);

    void onCallRemoteStatus(int callId);

    void onCallDisconnectReason(int callId);

    void onCallTransferStatus(int callId);

    void onCallHoldChanged(int callId);

    void onCallMediaUpdate(SipCallSessionImpl session, long elapsedTime, long duration);
}
