package org.pjsip.pjsua2;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Stand-in for pjsua2's Call (the native SIP stack is not served). makeCall sends an INVITE
 * (state CALLING); answer(prm) answers an incoming call with prm's status code (1xx: EARLY, 2xx:
 * CONNECTING then CONFIRMED, else DISCONNECTED); hangup ends it (DISCONNECTED, code 200 when
 * confirmed, 487 for an unanswered outgoing call, 603 for an unanswered incoming call unless prm
 * gives one). Each change comes to onCallState on the Endpoint's worker thread; a confirmed call
 * also gets onCallMediaState. With nothing behind the target (no StandInNetwork peer) an INVITE
 * ends in DISCONNECTED with 408 after the transaction timeout. There is no media: the call has no
 * streams, DTMF and video operations fail.
 */
public class Call {
    private final Account account;
    private Record record;

    public Call(Account acc) {
        this(acc, pjsua2Constants.INVALID_ID);
    }

    /** Binds to an existing call, e.g. the id given by onIncomingCall. */
    public Call(Account acc, int callId) {
        account = acc;
        Endpoint ep = Endpoint.current;
        if (callId != pjsua2Constants.INVALID_ID && ep != null) {
            Record r = ep.findCall(callId);
            if (r != null && r.owner == null) {
                r.owner = this;
                record = r;
            }
        }
    }

    public int getId() {
        return record == null ? pjsua2Constants.INVALID_ID : record.id;
    }

    public boolean isActive() {
        Record r = record;
        return r != null && !r.released && r.state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
    }

    public CallInfo getInfo() throws Exception {
        Record r = record;
        if (r == null || r.released) {
            throw new Exception("pjsua2: call no longer exists");
        }
        synchronized (r) {
            return new CallInfo(r.id, account.getId(), account.idUri(), r.remoteUri, r.callIdString,
                    r.state, r.lastCode, r.lastReason, new CallSetting(r.setting));
        }
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        if (record != null) {
            throw new Exception("pjsua2: call object already in use");
        }
        if (account == null || !account.isValid()) {
            throw new Exception("pjsua2: invalid account");
        }
        Endpoint ep = Endpoint.instance();
        ep.checkStarted();
        if (dstUri == null || !Account.isSipUri(dstUri)) {
            throw new Exception("pjsua2: invalid URI " + dstUri);
        }
        final Record r = new Record(ep, account, dstUri, true);
        r.owner = this;
        r.setting = new CallSetting(prm.getOpt());
        r.state = pjsip_inv_state.PJSIP_INV_STATE_CALLING;
        r.id = ep.addCall(r);
        record = r;
        ep.post(() -> r.fireState());
        ep.transact("INVITE", account.idUri(), dstUri, null, null, new LinkedHashMap<String, String>(),
                (code, received) -> {
                    if (r.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED || r.released) {
                        return;
                    }
                    if (code / 100 == 2) {
                        r.change(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING, code);
                        r.change(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, code);
                        r.fireMedia();
                    } else if (code / 100 == 1) {
                        r.change(pjsip_inv_state.PJSIP_INV_STATE_EARLY, code);
                    } else {
                        r.change(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, code);
                    }
                });
    }

    public void answer(CallOpParam prm) throws Exception {
        final Record r = activeRecord();
        if (r.outgoing || (r.state != pjsip_inv_state.PJSIP_INV_STATE_INCOMING
                && r.state != pjsip_inv_state.PJSIP_INV_STATE_EARLY)) {
            throw new Exception("pjsua2: call " + r.id + " cannot be answered in state " + r.state);
        }
        final int code = prm.statusValue();
        if (code < 100) {
            throw new Exception("pjsua2: answer needs a status code");
        }
        r.ep.post(() -> {
            if (r.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED || r.released) {
                return;
            }
            if (code / 100 == 1) {
                r.change(pjsip_inv_state.PJSIP_INV_STATE_EARLY, code);
            } else if (code / 100 == 2) {
                r.change(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING, code);
                r.change(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, code);
                r.fireMedia();
            } else {
                r.change(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, code);
            }
        });
    }

    public void hangup(CallOpParam prm) throws Exception {
        final Record r = activeRecord();
        final int code = prm.statusValue() > 0 ? prm.statusValue() : r.hangupCode();
        r.sendEnd();
        r.ep.post(() -> {
            if (r.state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED && !r.released) {
                r.change(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, code);
            }
        });
    }

    public void setHold(CallOpParam prm) throws Exception {
        // This sends the same plain re-INVITE as reinvite, while pjsua2's setHold offers sendonly
        // media so that the far side is put on hold.
        reinvite(prm);
    }

    public void reinvite(CallOpParam prm) throws Exception {
        final Record r = confirmedRecord();
        r.ep.transact("INVITE", account.idUri(), r.remoteUri, null, null, new LinkedHashMap<String, String>(),
                (code, received) -> {
                    if (r.state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED || r.released) {
                        return;
                    }
                    if (code / 100 == 2) {
                        r.fireMedia();
                    } else if (code == 408 || code == 481) {
                        // a re-INVITE that times out ends the dialog
                        r.sendEnd();
                        r.change(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, code);
                    }
                });
    }

    public void xfer(String dest, CallOpParam prm) throws Exception {
        Record r = confirmedRecord();
        if (dest == null || !Account.isSipUri(dest)) {
            throw new Exception("pjsua2: invalid URI " + dest);
        }
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("Refer-To", "<" + dest + ">");
        // The REFER's answer is dropped, so no transfer progress reaches the app; pjsua2 reports
        // that progress through onCallTransferStatus.
        r.ep.transact("REFER", account.idUri(), r.remoteUri, null, null, headers, (code, received) -> { });
    }

    public void dialDtmf(String digits) throws Exception {
        confirmedRecord();
        // This throws even on a confirmed call, unlike pjsua2, which sends the digits over the
        // call's audio stream.
        throw new Exception("pjsua2: call has no audio stream for DTMF");
    }

    public void vidSetStream(pjsua_call_vid_strm_op op, CallVidSetStreamParam param) throws Exception {
        activeRecord();
        // This throws for every operation on an active call, whereas pjsua2 adds, changes or
        // removes the video stream.
        throw new Exception("pjsua2: no video (" + op + ")");
    }

    /** The media of stream medIdx; null, as the stand-in call has no streams. */
    public Media getMedia(long medIdx) {
        return null;
    }

    public String dump(boolean withMedia, String indent) throws Exception {
        Record r = record;
        if (r == null || r.released) {
            throw new Exception("pjsua2: call no longer exists");
        }
        StringBuilder b = new StringBuilder();
        // The dump is a single summary line, far shorter than pjsua2's, which also lists dialog
        // details and statistics for each media stream.
        b.append(indent).append("Call ").append(r.id).append(r.outgoing ? " to " : " from ").append(r.remoteUri)
                .append(" state ").append(r.state).append(" last ").append(r.lastCode).append(' ').append(r.lastReason)
                .append(" Call-ID ").append(r.callIdString);
        if (withMedia) {
            b.append('\n').append(indent).append("  no media");
        }
        return b.toString();
    }

    /**
     * Frees the call object. A call still going is ended towards the far side without further
     * callbacks.
     */
    public void delete() {
        Record r = record;
        if (r == null) {
            return;
        }
        record = null;
        if (r.state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED && !r.released) {
            r.sendEnd();
        }
        r.end();
    }

    // ---- callbacks, overridden by the app ----

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    /**
     * This stub never invokes it, while pjsua2 calls it on media events such as a change of video
     * format.
     */
    public void onCallMediaEvent(OnCallMediaEventParam prm) {
    }

    private Record activeRecord() throws Exception {
        if (!isActive()) {
            throw new Exception("pjsua2: call is not active");
        }
        return record;
    }

    private Record confirmedRecord() throws Exception {
        Record r = activeRecord();
        if (r.state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            throw new Exception("pjsua2: call " + r.id + " is not confirmed");
        }
        return r;
    }

    /** State of one call in the Endpoint, shared by the Call object bound to it. */
    static final class Record {
        final Endpoint ep;
        final Account account;
        final String remoteUri;
        final boolean outgoing;
        final String callIdString = UUID.randomUUID().toString();
        int id = pjsua2Constants.INVALID_ID;
        volatile pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
        int lastCode;
        String lastReason = "";
        CallSetting setting = new CallSetting(true);
        volatile Call owner;
        volatile boolean released;

        Record(Endpoint ep, Account account, String remoteUri, boolean outgoing) {
            this.ep = ep;
            this.account = account;
            this.remoteUri = remoteUri;
            this.outgoing = outgoing;
        }

        /** Runs on the worker: sets the state and tells the bound Call. */
        void change(pjsip_inv_state newState, int code) {
            synchronized (this) {
                state = newState;
                lastCode = code;
                lastReason = StandInNetwork.reason(code);
            }
            ep.log(4, "call " + id + " " + newState + " (" + code + ")");
            fireState();
            if (newState == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                end();
            }
        }

        void fireState() {
            Call call = owner;
            if (call != null && !released) {
                call.onCallState(new OnCallStateParam(new SipEvent(state.toString())));
            }
        }

        void fireMedia() {
            Call call = owner;
            if (call != null && !released) {
                call.onCallMediaState(new OnCallMediaStateParam());
            }
        }

        int hangupCode() {
            if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                return pjsip_status_code.PJSIP_SC_OK.swigValue();
            }
            return outgoing ? pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED.swigValue()
                    : pjsip_status_code.PJSIP_SC_DECLINE.swigValue();
        }

        /** Tells the far side the call ends: BYE once confirmed, CANCEL for an outgoing INVITE. */
        void sendEnd() {
            if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED || state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
                ep.transact("BYE", account.idUri(), remoteUri, null, null, null, (code, received) -> { });
            } else if (outgoing) {
                ep.transact("CANCEL", account.idUri(), remoteUri, null, null, null, (code, received) -> { });
            }
        }

        /** The call slot is freed: no more callbacks. */
        void end() {
            released = true;
            owner = null;
            ep.removeCall(id);
        }
    }
}
