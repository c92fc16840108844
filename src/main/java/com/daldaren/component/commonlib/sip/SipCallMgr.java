/*
 * Keeps the app's SIP calls from the pjsua2 library in a map keyed by call id, plus one "current"
 * call, and turns library callbacks into session updates, notifications, call-log entries and
 * observer events. Control methods such as makeCall, answerCall, holdOtherCalls and transferCall
 * post their work onto SipMain's thread. The callbacks onIncomingCall, onCallState,
 * onCallMediaState and onCallTerminated refresh each call's SipCallSessionImpl through
 * updateSessionInfo before acting on it. When a call disconnects, cleanupCall writes the call log,
 * removes the call and picks a new current call. Observer events are always handed to the
 * observer's postTask, never called directly.
 */
package com.daldaren.component.commonlib.sip;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.service.SipNotifications;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.service.impl.SipCallSessionImpl;
import com.daldaren.component.commonlib.sipapi.SipCallSession;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.CallLogHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PackageUtils;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.CallVidSetStreamParam;
import org.pjsip.pjsua2.SipEvent;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsua_call_media_status;
import org.pjsip.pjsua2.pjsua_call_vid_strm_op;

public class SipCallMgr {
    public static final String TAG = "SipCallMgr";
    /**
     * Created lazily by getInstance with no locking. The constructor reads preferences through the
     * application context, so the first getInstance call needs that context to exist.
     */
    public static SipCallMgr instance;
    public SipNotifications notifier;
    /**
     * Keyed by the pjsua call id. makeCallOn and onIncomingCall add entries; removeCall removes
     * them and hangupAllCalls clears the map. Most lookups by id return null for ids that were
     * never added or were already removed.
     */
    public HashMap<Integer, SipCall> calls = new HashMap<>();
    /**
     * -1 means no current call. setCurrentCall and setCurrentCallId keep this field and
     * currentCall in step.
     */
    public int currentCallId = -1;
    public SipCall currentCall;
    /**
     * Boxed value read once from the "integrate_with_native_calllogs" preference; addCallLog
     * unboxes it to decide whether to copy entries into the native call log.
     */
    public Boolean useNativeCallLogs;
    public SipMain sipMain;

    public SipCallMgr() {
        loadPreferences(MyApplication.getApplication().getContext());
        sipMain = SipMain.getInstance();
    }

    /**
     * Ignores null, so this method never puts a null value in the map.
     */
    private void addCall(SipCall call) {
        if (call != null) {
            calls.put(call.getId(), call);
        }
    }

    /**
     * When null, every event that would go to the observer is dropped. When set, each event is
     * wrapped in a Runnable and passed to its postTask.
     */
    public ICallEventObserver callEventObserver;

    public static SipCallMgr getInstance() {
        if (instance == null) {
            instance = new SipCallMgr();
        }
        return instance;
    }

    /**
     * Posts onCallUpdate only while at least one call remains, so removing the last call sends no
     * update.
     */
    private void notifyCallsChanged() {
        if (callEventObserver != null && !calls.isEmpty()) {
            callEventObserver.postTask(new Runnable() {
                @Override
                public void run() {
                    callEventObserver.onCallUpdate();
                }
            });
        }
    }

    /**
     * Does not hang anything up. It takes the first non-null value in HashMap iteration order,
     * which is not creation order, and makes it the current call. With an empty map, or a map
     * holding only null values, the current call is left unchanged.
     */
    private void endFirstCall() {
        SipCall firstCall;
        if (!calls.isEmpty()) {
            Iterator iterator = this.calls.values().iterator();

            do {
                if (!iterator.hasNext()) {
                    return;
                }

                firstCall = (SipCall) iterator.next();
            } while (firstCall == null);

            this.setCurrentCall(firstCall);
        }
    }

    public int getCallCount() {
        return calls.size();
    }

    /**
     * Passing null also resets currentCallId to -1.
     */
    public void setCurrentCall(SipCall call) {
        this.currentCall = call;
        this.currentCallId = this.currentCall == null ? -1 : call.getId();
    }

    public SipCall getCurrentCall() {
        return currentCall;
    }

    public int getCurrentCallId() {
        return currentCallId;
    }

    /**
     * The call is looked up by id. For example, setCurrentCallId(7) with no entry 7 leaves
     * currentCallId at 7 but currentCall null.
     */
    public void setCurrentCallId(int id) {
        this.currentCallId = id;
        this.currentCall = this.currentCallId == -1 ? null : calls.get(currentCallId);
    }

    public void iterateCalls() {
        for (SipCall call : this.calls.values()) {

        }
    }

    /**
     * Runs on SipMain's thread. For each non-null call, recording is stopped first when the
     * session is on local hold, which is the same condition removeCall uses. Then delete() is
     * called. Afterwards the current call is cleared and the map emptied in one step, without
     * posting any observer event or writing call logs.
     */
    public void hangupAllCalls() {
        SipMain.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Iterator<SipCall> iterator = calls.values().iterator();
                while (true) {
                    SipCall call;
                    while (true) {
                        if (!iterator.hasNext()) {
                            setCurrentCall((SipCall) null);
                            calls.clear();
                            return;
                        }
                        call = iterator.next();
                        if (call != null) {
                            break;
                        }
                    }
                    if (call.getSession().isLocalHold()) {
                        call.stopRecord();
                    }
                    call.delete();
                }

            }
        });
    }

    /**
     * Delegates to SipMediaMgr; no call state here is touched.
     */
    public void releaseMedia() {
        SipMediaMgr.getInstance().releaseMedia();
    }

    /**
     * Runs on SipMain's thread, posted by makeCall. For audio-only calls the setting is forced to
     * one audio and zero video streams; for video the default CallSetting is kept. On any
     * exception the new SipCall is deleted, nothing is added to the map, and false is returned.
     */
    private boolean makeCallOn(SipAccount siptAccount, String s, boolean video) {
        Log.warn(TAG, "makeCall executing tid:" + android.os.Process.myTid());
        CallOpParam prm = new CallOpParam();
        SipCall call = new SipCall(siptAccount);
        boolean ret = false;
        CallSetting callSet = new CallSetting();
        if (!video) {
            callSet.setVideoCount(0);
            callSet.setAudioCount(1);
        }
        prm.setOpt(callSet);
        try {
            call.makeCall(s, prm);
            int callId = call.getId();
            Log.info(TAG, "makeCall to " + s + " callId:" + callId);
            // The id is only known after call.makeCall succeeds, so the call is stored here and
            // not before dialing.
            this.calls.put(callId, call);
            SipCallSessionImpl callInfo = call.getSession();
            callInfo.setVideo(video);
            callInfo.setSecure(false);
            callInfo.setEarlyMedia(true);
            setCurrentCall(call);
            SipMain.notifyCallStarted(callId);
            ret = true;
        } catch (Exception exception) {
            Log.verbose(TAG, "makeCall error:" + exception);
            call.delete();
        } finally {
            // Frees the native parameter object whether or not the call was placed.
            prm.delete();
        }
        return ret;
    }

    /**
     * If the removed call was current, or the map is now empty, the current call is cleared and
     * endFirstCall picks a replacement. Example: with calls {3, 5} and current 3, removing 3 makes
     * 5 current; removing 5 while 3 is current leaves 3 current. An id that is not in the map only
     * triggers the reselection when it matches currentCallId.
     */
    private void removeCall(int callId) {
        SipCall call = getCall(callId);
        if (call != null && call.getSession().isLocalHold()) {
            call.stopRecord();
        }
        this.calls.remove(callId);
        if (this.calls.isEmpty() || callId == this.currentCallId) {
            setCurrentCall((SipCall) null);
            this.endFirstCall();
        }
        this.notifyCallsChanged();
    }

    /**
     * Fetched lazily from MyeIMClient and may still be null afterwards, which is why the
     * notification methods check it again.
     */
    private void initNotifier() {
        if (notifier == null) {
            notifier = MyeIMClient.getInstance(MyApplication.getApplication().getContext()).notifications;
        }
    }

    /**
     * Builds a new list from a snapshot of getCallList, in the same order.
     */
    public List<SipCallSessionImpl> getCallSessions() {
        List<SipCall> callList = getCallList();
        List<SipCallSessionImpl> list = new ArrayList(callList.size());
        Iterator<SipCall> iterator = callList.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next().getSession());
        }
        return list;
    }

    /**
     * Logs any failure and returns an empty string, so callers never receive an exception from
     * here.
     */
    public String dumpCall(SipCall call) {
        try {
            return call.dump(true, " ");
        } catch (Exception e) {
            Log.logException("", "", e);
        }
        return "";
    }

    /**
     * Posted to SipMain's thread. It does nothing with fewer than two calls, and otherwise holds
     * every call whose id differs from callId. callId need not be in the map; if it is not, every
     * call is held.
     */
    public void holdOtherCalls(int callId) {
        sipMain.post(new Runnable() {
            @Override
            public void run() {
                if (calls.size() > 1) {
                    for (int id : calls.keySet()) {
                        if (id != callId) {
                            calls.get(id).hold();
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike the posted operations.
     */
    public void unholdCall(SipCall call) {
        call.unhold();
    }

    /**
     * Null calls are ignored; otherwise checkMediaStatus runs later on SipMain's thread.
     */
    public void resumeCallMedia(final SipCall call) {
        if (call != null) {
            SipMain.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    call.checkMediaStatus();
                }
            });
        }
    }

    /**
     * Runs only when more than one call exists and this call is active. Each audio medium of this
     * call is paired with each audio medium of every other call that is active and has a media
     * state other than NONE.
     */
    private void startConference(final SipCall call) {
        // keySet is a live view of the map, not a copy, so the inner loop sees the map as it is
        // when the callback runs.
        final Set<Integer> callIds = calls.keySet();
        if (callIds.size() > 1 && call.isActiveState()) {
            Log.info(TAG, "startConference callId:" + call.getId());
            // Connect the audio of this call with every other active call in both directions
            call.forEachAudioMedia(new SipCall.IAudioMediaOperator() {
                @Override
                public void operate(final AudioMedia audioMedia, CallMediaInfo mediaInfo) {
                    final int id = call.getId();
                    for (int otherId : callIds) {
                        Log.info(TAG, "startConference::operate currentCallId:" + id + " otherCallId:" + otherId);
                        if (otherId != id) {
                            final SipCall otherCall = calls.get(otherId);
                            SipCallSession callSession = otherCall.getSession();
                            // Skips calls that are not active or have no media, so held or
                            // still-connecting calls are not bridged.
                            if (!callSession.isActiveState() || callSession.getMediaState() == SipCallSession.MediaState.NONE) {
                                continue;
                            }
                            otherCall.forEachAudioMedia(new SipCall.IAudioMediaOperator() {
                                @Override
                                public void operate(AudioMedia media, CallMediaInfo info) {
                                    try {
                                        // Both states are read again inside the callback. If
                                        // either call is no longer active, the two media are
                                        // disconnected in both directions instead of joined. An
                                        // exception is logged only for that pair, and the loop
                                        // goes on.
                                        boolean join = call.isActiveState() && otherCall.isActiveState();
                                        Log.info(TAG, "call " + id + (join ? " joins" : " exits") + " conference with call " + otherId);
                                        if (join) {
                                            media.startTransmit(audioMedia);
                                            audioMedia.startTransmit(media);
                                        } else {
                                            media.stopTransmit(audioMedia);
                                            audioMedia.stopTransmit(media);
                                        }
                                    } catch (Exception e) {
                                        Log.verbose(TAG, "startConference::operate " + e);
                                    }
                                }
                            });

                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier observer; passing null turns events off.
     */
    public void setCallEventObserver(ICallEventObserver observer) {
        this.callEventObserver = observer;
    }

    /**
     * Calls hold on the caller's thread; pauseCall does the same thing posted to SipMain's thread.
     */
    public void holdCall(SipCall call) {
        call.hold();
    }

    /**
     * Looked up and posted through operateCall, so an unknown id does nothing.
     */
    public void stopRecord(int callId) {
        Log.info(TAG, "stopRecord callId:" + callId);
        operateCall(callId, new ICallOperator() {
            @Override
            public void operate(SipCall call) {
                call.stopRecord();
            }
        });
    }

    public void pauseCall(final SipCall call) {
        if (call != null) {
            SipMain.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    call.hold();
                }
            });
        }
    }

    /**
     * Work to run on a single call; operateCall invokes it on SipMain's thread.
     */
    public interface ICallOperator {
        void operate(SipCall call);
    }


    /**
     * Sends dialCallMode as a DTMF digit on SipMain's thread; a null call is ignored.
     */
    public void setCallMode(final SipCall call, final int dialCallMode) {
        if (call != null) {
            sipMain.post(new Runnable() {
                @Override
                public void run() {
                    call.sendDtmf(dialCallMode);
                }
            });
        }
    }

    /**
     * The call is looked up on the calling thread before posting. An unknown id or a null operator
     * is dropped without logging.
     */
    private void operateCall(int callId, final ICallOperator operator) {
        final SipCall call = getCall(callId);
        if (call != null && operator != null) {
            sipMain.post(new Runnable() {
                @Override
                public void run() {
                    operator.operate(call);
                }
            });
        }
    }

    public SipCall getCall(int callId) {
        return calls.get(callId);
    }

    /**
     * The session is filled and marked EARLY before the busy check. If the new session has media
     * enabled and exactly one call is already tracked, the call is rejected. If it has no media,
     * it is rejected when any tracked session has media. A rejected call goes through
     * recordCallEnd and never enters the map. An accepted call becomes current, is stored, and is
     * sent a ringing response.
     */
    public void onIncomingCall(SipCall call, CallInfo ci) {
        int callId = ci.getId();
        Log.info(TAG, "onIncomingCall callId:" + callId + " uri:" + ci.getRemoteUri());
        SipCallSessionImpl session = call.getSession();
        session.setVideo(true);
        session.setSecure(false);
        session.setEarlyMedia(true);
        updateSessionInfo(session, ci);
        // Wall-clock arrival time. onCallState keeps it, because it only sets a start time that is
        // still 0.
        session.setStartTime(System.currentTimeMillis());
        session.setState(SipCallSession.InvState.EARLY);
        if (session.isMediaEnabled()) {
            //Busy reject calls
            if (getCallList() != null && getCallList().size() == 1) {
                recordCallEnd(call, session);
                return;
            }
        } else {
            // This local list hides the calls field only inside this branch.
            List<SipCallSessionImpl> calls = getCallSessions();
            for (SipCallSessionImpl callSession : calls) {
                if (callSession.isMediaEnabled()) {
                    recordCallEnd(call, session);
                    return;
                }
            }
        }
        setCurrentCall(call);
        this.calls.put(callId, call);
        call.sendRinging();
        initNotifier();
        //Ring unless silent mode is on
        if (!notifier.isSilentMode()) {
            String remoteContact = ci.getRemoteUri();
            SipMediaMgr.getInstance().playRingtone(SipUri.getContactFromUri(remoteContact));
        }
        // notifyCallStarted runs after the call is in the map, so listeners can look it up by id.
        SipMain.notifyCallStarted(callId);
        updateCallNotification(callId, pjsip_inv_state.PJSIP_INV_STATE_INCOMING);
    }

    /**
     * The account and URI are checked on the caller's thread. true only means the call was posted;
     * the boolean that makeCallOn returns is discarded.
     */
    public boolean makeCall(String localUri, final boolean isVdo) {
        Log.warn(TAG, "makeCall calling tid:" + android.os.Process.myTid());
        final SipAccount siptAccount = SipAccountMgr.getInstance().getAccount();
        if (siptAccount == null || !SipUri.isValidUri(localUri)) {
            Log.debug(TAG, "make call failed account invalid");
            return false;
        }
        final String calleeUri = localUri;
        SipMain.getInstance().post(new Runnable() {
            @Override
            public void run() {
                makeCallOn(siptAccount, calleeUri, isVdo);
            }
        });
        return true;
    }

    /**
     * Used only for calls rejected in onIncomingCall. It shows a missed-call notification for the
     * rejected session and then releases the call.
     */
    private void recordCallEnd(SipCall call, SipCallSessionImpl session) {
        CallLogHelper.getCallLogValues(MyApplication.getApplication().getContext(), session, session.getStartTime(), session.getDuration());
        notifier.showMissedCallNotification(session);
        call.release();
    }

    /**
     * accept runs later on SipMain's thread; a null call is ignored.
     */
    public void answerCall(final SipCall call) {
        if (call != null) {
            sipMain.post(new Runnable() {
                @Override
                public void run() {
                    call.accept();
                }
            });
        }
    }

    /**
     * Refreshes the session first, so the code below sees the current state and media. On
     * CONFIRMED with media enabled, video transmission is started; a failure there is only logged
     * and handling goes on.
     */
    public void onCallState(SipCall call, CallInfo ci, SipEvent sipEvent) {
        SipCallSessionImpl session = call.getSession();
        updateSessionInfo(session, ci);
        try {
            if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED && session.isMediaEnabled()) {
                call.vidSetStream(pjsua_call_vid_strm_op.PJSUA_CALL_VID_STRM_START_TRANSMIT, new CallVidSetStreamParam());
            }
        } catch (Exception e) {
            Log.logException("", "", e);
        }
        pjsip_inv_state state = ci.getState();
        int callId = call.getId();
        Log.info(TAG, String.format("onCallState callId:%d uri:%s state:%s", callId, ci.getRemoteUri(), state.toString()));
        // On DISCONNECTED the ongoing notification is cancelled before dispatchCallState, which
        // may remove the call. After that removal, updateCallNotification finds no session and
        // shows nothing.
        if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            //Stop updating notifications when hangup is complete
            showCallNotification(callId, false);
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            // Outgoing calls get their start time here; incoming calls already got one when they
            // arrived.
            if (session.getStartTime() == 0) {
                session.setStartTime(System.currentTimeMillis());
            }
            if (session.getDuration() == 0) {
                // The duration field receives SystemClock.elapsedRealtime at connect time, a
                // monotonic timestamp, and only when it is still 0.
                session.setDuration(SystemClock.elapsedRealtime());
            }
            SipMediaMgr.getInstance().restartAudio();
        }
        //Distribute call status callbacks
        dispatchCallState(call, state);
        updateCallNotification(callId, state);
    }

    /**
     * If dispatchCallState already cleaned up on DISCONNECTED, this second cleanup finds no
     * session, so addCallLog writes nothing more. Audio is restarted again, though.
     */
    public void onCallTerminated(SipCall call) {
        if (call != null) {
            cleanupCall(call);
            call.release();
        }
    }

    /**
     * Always posts onCallRingStateChanged, then one callback chosen by state: DISCONNECTED gives
     * onCallStateChanged, EARLY gives onCallMediaStateChanged, CONNECTING gives
     * onCallRemoteStatus, CONFIRMED gives onCallDisconnectReason and CALLING gives
     * onCallTransferStatus. Any other state, such as INCOMING, gets only the first callback.
     */
    private void dispatchCallState(SipCall call, pjsip_inv_state state) {
        if (callEventObserver != null) {
            final int callId = call.getId();
            callEventObserver.postTask(new Runnable() {
                @Override
                public void run() {
                    callEventObserver.onCallRingStateChanged(callId);
                }
            });
            if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                // Cleanup runs synchronously before the event is posted, so an observer calling
                // getCall with this id gets null. It runs only while an observer is set.
                cleanupCall(call);
                callEventObserver.postTask(new Runnable() {
                    @Override
                    public void run() {
                        callEventObserver.onCallStateChanged(callId);
                    }
                });
            } else if (state == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
                callEventObserver.postTask(new Runnable() {
                    @Override
                    public void run() {
                        callEventObserver.onCallMediaStateChanged(callId);
                    }
                });
            } else if (state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
                callEventObserver.postTask(new Runnable() {
                    @Override
                    public void run() {
                        callEventObserver.onCallRemoteStatus(callId);
                    }
                });
            } else if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                callEventObserver.postTask(new Runnable() {
                    @Override
                    public void run() {
                        callEventObserver.onCallDisconnectReason(callId);
                    }
                });
            } else if (state == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
                callEventObserver.postTask(new Runnable() {
                    @Override
                    public void run() {
                        callEventObserver.onCallTransferStatus(callId);
                    }
                });
            }
        }
    }

    /**
     * The video preview is stopped only when the call reports exactly two provisioned media; any
     * exception there is logged and cleanup continues.
     */
    private void cleanupCall(SipCall call) {
        if (call != null) {
            try {
                if (call.getInfo().getProvMedia().size() == 2 && call.videoPreview != null) {
                    call.videoPreview.stop();
                }
            } catch (Exception e) {
                Log.verbose(TAG, "surfaceDestroyed异常信息：" + e.toString());
                Log.logException("", "", e);
            }
            SipMediaMgr.getInstance().restartAudio();
            // addCallLog must run before removeCall, because it finds the session through the map.
            // In the reverse order, no log would be written.
            addCallLog(call.getId());
            removeCall(call.getId());
        }
    }

    /**
     * Copies id, remote URI, mapped state and account id from the CallInfo, then computes hasVideo
     * and the media state.
     */
    private void updateSessionInfo(SipCallSessionImpl session, CallInfo ci) {
        session.setCallId(ci.getId());
        session.setRemoteContact(ci.getRemoteUri());
        session.setState(MapToPjsua.mapInvState(ci.getState()));
        session.setAccountId(ci.getAccId());
        ci.getProvMedia();

        // A video session needs one remote audio, one remote video, and local settings of one
        // audio and one video. An audio session only needs local settings of one video and one
        // audio.
        boolean hasVideo = session.isVideo() ?
                (ci.getRemAudioCount() == 1) && (ci.getRemVideoCount() == 1) && (ci.getSetting().getAudioCount() == 1)
                        && (ci.getSetting().getVideoCount() == 1) :
                (ci.getSetting().getVideoCount() == 1) && (ci.getSetting().getAudioCount() == 1);
        // Keep the previous value while a video call has no remote media yet
        if (!session.isVideo() || ci.getRemAudioCount() != 0 || ci.getRemVideoCount() != 0
                || ci.getSetting().getAudioCount() != 1 || ci.getSetting().getVideoCount() != 1) {
            // Example: a video session with remote counts 0 and 0 and settings 1 and 1 computes
            // false, but the old value is kept. Once the remote side reports 1 and 1, true is
            // stored.
            session.setHasVideo(hasVideo);
        }
        updateMediaState(ci, session);
        try {
            // Both fields get the same last status code; an exception is only logged.
            session.setLastCode(ci.getLastStatusCode());
            session.setStatusCode(ci.getLastStatusCode());
        } catch (Exception e) {
            Log.verbose(TAG, "updateSessionInfo " + e);
        }
    }

    /**
     * Only audio entries change the media state. If several audio entries are reported, each one
     * overwrites the one before.
     */
    private void updateMediaState(CallInfo ci, final SipCallSessionImpl session) {
        SipCall.readCallMediaInfo(ci, new SipCall.ICallMediaInfoCallback() {
            @Override
            public void onMediaInfo(int callId, CallMediaInfo info, pjmedia_type type, pjsua_call_media_status status) {
                if (type == pjmedia_type.PJMEDIA_TYPE_AUDIO) {
                    session.setMediaState(MapToPjsua.mapCallMediaStatus(status));
                }
            }
        });
    }

    /**
     * Builds one log line from the call's identifiers and state and writes it at warn level;
     * nothing else happens.
     */
    private void printCallInfo(CallInfo callInfo) {
        String idStr = "id:" + callInfo.getId();
        String contacStr = " RemoteContact: " + callInfo.getRemoteContact();
        String uriStr = " RemoteUri:" + callInfo.getRemoteUri();
        String localUri = " LocalUri:" + callInfo.getLocalUri();
        String stateStr = " State" + callInfo.getState();
        String idStrign = " CallIdString:" + callInfo.getCallIdString();
        Log.warn(TAG, "printCallInfo :" + idStr + contacStr + uriStr + localUri + stateStr + idStrign);
    }

    /**
     * Refreshes the session first, so startConference sees the new media state, then posts
     * onCallHoldChanged. The state argument is not passed on to the observer.
     */
    public void onCallMediaState(SipCall call, CallInfo ci) {
        updateSessionInfo(call.getSession(), ci);
        int callId = call.getId();
        pjsip_inv_state state = ci.getState();
        Log.info(TAG, String.format("onCallMediaState callId:%d uri:%s state:%s", ci.getId(), ci.getRemoteUri(), ci.getStateText()));
        startConference(call);
        notifyCallStateChange(callId, state);
    }

    private void notifyCallStateChange(final int callId, pjsip_inv_state state) {
        if (callEventObserver != null) {
            callEventObserver.postTask(new Runnable() {
                @Override
                public void run() {
                    callEventObserver.onCallHoldChanged(callId);
                }
            });
        }
    }

    /**
     * Forwards the time values unchanged on the observer's postTask.
     */
    public void notifyCallTimes(final SipCallSessionImpl impl, final long elapsedTime, final long duration) {
        if (callEventObserver != null) {
            callEventObserver.postTask(new Runnable() {
                @Override
                public void run() {
                    callEventObserver.onCallMediaUpdate(impl, elapsedTime, duration);

                }
            });
        }
    }

    /**
     * When visible is true, the ongoing notification is shown only for a call still in the map.
     * When false, the notification is cancelled whatever callId is.
     */
    public void showCallNotification(int callId, boolean visible) {
        initNotifier();
        if (notifier == null) {
            Log.verbose(TAG, "showCallNotification notifier is null");
            return;
        }
        if (visible) {
            SipCallSessionImpl session = getCallSession(callId);
            if (session != null) {
                notifier.showOngoingCallNotification(session);
            }
        } else {
            notifier.cancelOngoingCallNotification();
        }
    }

    /**
     * Shows the ongoing notification for INCOMING, CONFIRMED, EARLY, CALLING and CONNECTING. Other
     * states, and calls no longer tracked, leave the notification as it is.
     */
    private void updateCallNotification(int callId, pjsip_inv_state state) {
        initNotifier();
        if (notifier == null) {
            Log.verbose(TAG, "updateCallNotification notifier is null");
            return;
        }
        SipCallSessionImpl session = getCallSession(callId);
        if (session != null && (state == pjsip_inv_state.PJSIP_INV_STATE_INCOMING ||
                state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED ||
                state == pjsip_inv_state.PJSIP_INV_STATE_EARLY ||
                state == pjsip_inv_state.PJSIP_INV_STATE_CALLING ||
                state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING)) {
            notifier.showOngoingCallNotification(session);
        }
    }

    /**
     * transfer runs on SipMain's thread; a null call or a null uri is ignored.
     */
    public void transferCall(final SipCall call, final String uri) {
        if (call != null && uri != null) {
            SipMain.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    call.transfer(uri);
                }
            });
        }
    }

    /**
     * Read once at construction, so later changes to the preference are not picked up.
     */
    private void loadPreferences(Context context) {
        this.useNativeCallLogs = PreferencesWrapper.getInstance(context).getBoolean("integrate_with_native_calllogs");
    }

    /**
     * Does nothing unless the context, a tracked session for callId, and a notifier are all
     * available. That is why cleanupCall calls it before removeCall.
     */
    public void addCallLog(int callId) {
        Context context = MyApplication.getApplication().getContext();
        SipCallSession sipCallSession = getCallSession(callId);
        initNotifier();
        if (context != null && sipCallSession != null && notifier != null) {
            ContentValues cv = CallLogHelper.getCallLogValues(context, sipCallSession, sipCallSession.getStartTime(), sipCallSession.getDuration());
            try {
                // Insert and broadcast share one try block, so a failed insert also skips the
                // broadcast. The checks below still run because cv was built before the try.
                context.getContentResolver().insert(SipManager.callLogsUri, cv);
                Intent intent = new Intent("com.daldaren.yuntongxun.sdk.imsdk.callend");
                intent.putExtra("bundle_call_end", cv);
                context.sendBroadcast(intent, SipManager.usePermission);
            } catch (Exception e) {
                Log.logException(TAG, "", e);
            }

            Log.info(TAG, "addCallLog last call status:" + sipCallSession.getLastCode());
            // REQUEST_TERMINATED, which is SIP 487, is treated as a missed call.
            if (sipCallSession.getStatusCode() == pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED) {
                notifier.showMissedCallNotification(sipCallSession);
            }

            PreferencesWrapper prefWrapper = PreferencesWrapper.getInstance(context);
            // A toast with the status code and last reason is shown only when neither code is OK
            // and the user's preference allows call errors.
            if (sipCallSession.getLastCode() != pjsip_status_code.PJSIP_SC_OK &&
                    sipCallSession.getStatusCode() != pjsip_status_code.PJSIP_SC_OK
                    && prefWrapper.shouldShowCallErrors()) {
                MyeIMClient.getInstance(context).showToast(sipCallSession.getStatusCode() + " / " + sipCallSession.getLastReason());
            }

            // If user want to integrate with native call log
            if (useNativeCallLogs) {
                cv.put("new", false);
                cv.remove("account_id");
                cv.remove("status_code");
                cv.remove("status_text");

                String sipNumber = cv.getAsString("number");
                // Info parsed from sip number
                SipUri.ParsedSipContactInfos remoteCi = SipUri.parseSipContact(sipNumber);
                if (remoteCi != null) {
                    // User friendly number
                    String number = SipUri.getDisplayNumber(remoteCi);

                    if (!TextUtils.isEmpty(number)) {
                        cv.put("number", number);
                        cv.put("new", false);

                        ContentValues nativeCv = new ContentValues();
                        // The app label is added as provider only when the session has an account
                        // id other than -1.
                        if (sipCallSession.getAccountId() != -1) {
                            nativeCv.put("provider", PackageUtils.getCurrentAppLabel());
                        }
                        CallLogHelper.addNativeCallLog(context, cv, nativeCv);
                    }
                }
            }
        }
    }

    /**
     * Uses operateCall, so an unknown id silently skips the recording.
     */
    public void startRecord(int callId, final String filePath) {
        Log.info(TAG, "startRecord callId:" + callId + " filePath:" + filePath);
        operateCall(callId, new ICallOperator() {
            @Override
            public void operate(SipCall call) {
                call.startRecord(filePath);
            }
        });
    }

    /**
     * Returns a new list each time, so later changes to the map do not change a list already
     * handed out.
     */
    public List<SipCall> getCallList() {
        List<SipCall> list = new ArrayList<SipCall>(calls.values());
        return list;
    }

    /**
     * Returns null for untracked ids; the notification and call-log code relies on that to skip
     * calls that have been removed.
     */
    public SipCallSessionImpl getCallSession(int id) {
        SipCallSessionImpl session = null;
        SipCall call = calls.get(id);
        if (call != null) {
            session = call.getSession();
        }
        return session;
    }
}
