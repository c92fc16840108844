/*
 * Callback contract the SIP layer calls for registration progress and results, incoming calls,
 * call and media state, buddy state, call session durations, and instant-message delivery and
 * receipt. SipReceiver implements it by forwarding these events.
 */
package com.daldaren.component.commonlib.sip;

import com.daldaren.component.commonlib.service.impl.SipCallSessionImpl;

import org.pjsip.pjsua2.BuddyInfo;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.SipEvent;
import org.pjsip.pjsua2.pjsip_status_code;

public interface SipStateObserver {

  public void onRegState(int accountId,  OnRegStateParamWrap regState);
  public void onRegProgress(boolean isReg);

  public void onIncomingCall(SipCall call,  CallInfo callInfo) ;

  public  void onCallState(SipCall call,  CallInfo callInfo,SipEvent e);
  public  void onCallMediaState(SipCall call, CallInfo callInfo);

  public  void onBuddyState(BuddyInfo buddyInfo);

  void onSessionEvent(SipCallSessionImpl sipCallSession, long duration, long localId);

  public  void onInstantMessageStatus(String msg, String toUri, String msgBody,
		  pjsip_status_code e, String reason, long hashCode);

  public  void onInstantMessage(String msg, String fromUri, String toUri, String fromExtra,
		  String mimeType,String msgBody);
}
