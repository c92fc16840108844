package com.daldaren.component.commonlib.sip;

import org.pjsip.pjsua2.pjsip_status_code;

/**
 * Observer of the SIP stack's instant messages: the message-only part of SipStateObserver's
 * callbacks. SipReceiver hands incoming messages and delivery results of sent ones to it (see
 * SipMain.addMessageObserver).
 */
public interface IMessageEventObserver {

    void onInstantMessageStatus(String msg, String toUri, String msgBody,
                                pjsip_status_code e, String reason, long hashCode);

    void onInstantMessage(String msg, String fromUri, String toUri, String fromExtra,
                          String mimeType, String msgBody);
}
