/*
 * Converts pjsua2 call and media state values into the int constants of SipCallSession. Each
 * method tests the input against the known values in turn and returns the matching constant, with
 * a fixed fallback for anything unmatched. Both methods are static and stateless, so they can be
 * called from any thread, including native callbacks.
 */
package com.daldaren.component.commonlib.sip;

import com.daldaren.component.commonlib.sipapi.SipCallSession;

import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsua_call_media_status;

/**
 * Maps pjsua2 call and media states to the int constants kept in SipCallSession.
 */
public class MapToPjsua {

    /**
     * For example, PJSIP_INV_STATE_EARLY gives SipCallSession.InvState.EARLY.
     */
    public static int mapInvState(pjsip_inv_state state) {
        if (state == pjsip_inv_state.PJSIP_INV_STATE_NULL) {
            return SipCallSession.InvState.NULL;
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
            return SipCallSession.InvState.CALLING;
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_INCOMING) {
            return SipCallSession.InvState.INCOMING;
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
            return SipCallSession.InvState.EARLY;
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
            return SipCallSession.InvState.CONNECTING;
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            return SipCallSession.InvState.CONFIRMED;
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            return SipCallSession.InvState.DISCONNECTED;
        }
        // Reached for any state not tested above, null included, so callers always get a constant
        // rather than an exception.
        return SipCallSession.InvState.INVALID;
    }

    /**
     * Only the four states tested below map one to one; any other status, PJSUA_CALL_MEDIA_NONE or
     * null, falls through to MediaState.NONE.
     */
    public static int mapCallMediaStatus(pjsua_call_media_status status) {
        if (status == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
            return SipCallSession.MediaState.ACTIVE;
        } else if (status == pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD) {
            return SipCallSession.MediaState.LOCAL_HOLD;
        } else if (status == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD) {
            return SipCallSession.MediaState.REMOTE_HOLD;
        } else if (status == pjsua_call_media_status.PJSUA_CALL_MEDIA_ERROR) {
            return SipCallSession.MediaState.ERROR;
        }
        return SipCallSession.MediaState.NONE;
    }
}
