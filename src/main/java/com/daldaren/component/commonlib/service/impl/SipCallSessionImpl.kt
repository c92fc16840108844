/*
 * Builds a call session from a pjsua2 CallInfo and adds local call flags, small setters and a
 * reset for fields inherited from SipCallSession.
 */
package com.daldaren.component.commonlib.service.impl

import com.daldaren.component.commonlib.sip.MapToPjsua
import com.daldaren.component.commonlib.sipapi.SipCallSession
import org.pjsip.pjsua2.CallInfo

class SipCallSessionImpl : SipCallSession {
    /**
     * These flags exist only here, so the inherited writeToParcel and the parcel copy constructor
     * drop them.
     */
    var isSecure = false
    var hasVideo = false
    var isRecording = false

    constructor() : super()
    constructor(callInfo: CallInfo) : super() {
        accountId = callInfo.accId.toLong()
        callId = callInfo.id
        state = MapToPjsua.mapInvState(callInfo.state)
        remoteContact = "" + callInfo.remoteContact
    }

    /**
     * Clears media, timing and status flags but keeps callId, accountId, state and remoteContact.
     */
    fun reset(){
        isVideo = false;
        mediaState = SipCallSession.MediaState.NONE;
        isAudioMuted = false;
        isMediaEnabled = false;
        startTime = 0;
        statusText = "";
        isEarlyMedia = false;
        isLocalHold = false;
        isRinging = false;
        isIncoming = false;
    }

    fun updateLocalHold(value: Boolean) {
        this.isLocalHold = value
    }

    fun updateLastStatus(value: Int) {
        this.lastStatus = value
    }

    fun updateMediaEnabled(value: Boolean) {
        this.isMediaEnabled = value
    }
}
