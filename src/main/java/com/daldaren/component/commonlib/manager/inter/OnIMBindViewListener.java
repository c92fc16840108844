package com.daldaren.component.commonlib.manager.inter;

import android.content.Context;

import com.daldaren.component.commonlib.api.message.SipMessage;

/**
 * Lets the app supply contact display data and handle actions of messages while chat views bind.
 */
public interface OnIMBindViewListener {

    /**
     * Display name of the user, or null to keep the SDK's own.
     */
    String getContactName(Context context, String username);

    /**
     * SIP address or phone number shown for the contact, or empty to show the contact id.
     */
    String getSipOrPhone(Context context, String contactId);

    /**
     * A tap on an action link of a message (action and its parameter from the message body).
     */
    void onSipMsgActionClickListener(Context context, SipMessage message, String action, String param);
}
