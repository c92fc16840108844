/*
 * Wraps a pjsua2 call and pairs it with an application session object, passing library callbacks
 * on to a shared state observer and offering one-shot call operations. Most operations build a
 * native CallOpParam, call the inherited library method, log any exception and delete the param in
 * a finally block, returning a boolean where one is declared. Media work goes through
 * readCallMediaInfo, which walks the call's media list from the last index down to zero and hands
 * each entry to a callback; forEachMedia and forEachAudioMedia narrow that walk. startRecord and
 * stopRecord share the recorder, remoteMedia and captureMedia fields, and onCallState deletes the
 * native call once it reaches the DISCONNECTED state.
 */
package com.daldaren.component.commonlib.sip;

import android.text.TextUtils;

import com.daldaren.component.commonlib.service.impl.SipCallSessionImpl;
import com.daldaren.component.commonlib.sipapi.SipCallSession;
import com.daldaren.component.commonlib.utils.Log;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.AudioMediaRecorder;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallMediaInfoVector;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.Media;
import org.pjsip.pjsua2.OnCallMediaEventParam;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.SipEvent;
import org.pjsip.pjsua2.VideoPreview;
import org.pjsip.pjsua2.VideoWindow;
import org.pjsip.pjsua2.pjmedia_dir;
import org.pjsip.pjsua2.pjmedia_event_type;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsua2Constants;
import org.pjsip.pjsua2.pjsua_call_flag;
import org.pjsip.pjsua2.pjsua_call_media_status;

public class SipCall extends Call
{
    public static final String TAG = "SipCall";

    public static final int INVALID_ID = -1;

    public Account account;

    /**
     * Created in both constructors; holds the recording flag and the media state that
     * isActiveState reads, plus the call id when one is given.
     */
    public SipCallSessionImpl session;

    /**
     * Taken once from the SipMain singleton when the object is built; it receives call state,
     * media state and video frame size notifications.
     */
    public SipStateObserver stateObserver = SipMain.getInstance().getStateObserver();

    /**
     * Non-null only while recording: startRecord creates it, and stopRecord deletes it and sets it
     * back to null.
     */
    public AudioMediaRecorder recorder;

    /**
     * The call-side audio source feeding the recorder; stopRecord disconnects it before deleting
     * the recorder.
     */
    public AudioMedia remoteMedia;

    public AudioMedia captureMedia;

    /**
     * Set by setupMedia only when active video reports a valid incoming window id.
     */
    public VideoWindow videoWindow;

    public VideoPreview videoPreview;

    public int getAccountId()
    {
        // Returns 0 instead of failing when no account is stored.
        return account != null ? account.getId() : 0;
    }

    public Account getAccount()
    {
        return account;
    }

    /**
     * Leaves the call id to the library default, so the session's call id is not set here.
     */
    public SipCall(Account acc)
    {
        super(acc);
        account = acc;
        session = new SipCallSessionImpl();
    }

    /**
     * Wraps a call id that already exists and copies that id into the session.
     */
    public SipCall(Account acc, int callId) {
        super(acc, callId);
        account = acc;
        session = new SipCallSessionImpl();
        session.setCallId(callId);
    }

    public SipCallSessionImpl getSession()
    {
        return session;
    }

    /**
     * Ends the call with a 486 Busy Here status through hangup, unlike rejectBusyHere, which sends
     * the same code through answer; the native param is freed whether or not hangup throws.
     */
    public boolean rejectBusy() {
        CallOpParam callOpParam = new CallOpParam();
        try {
            callOpParam.setStatusCode(pjsip_status_code.PJSIP_SC_BUSY_HERE);
            hangup(callOpParam);
            return true;
        }
        catch (Exception e) {
            Log.e(TAG, "hangup " + e);
            return false;
        }
        finally {
            callOpParam.delete();
        }
    }

    /**
     * Puts the call on local hold with default settings; returns false if the library throws.
     */
    public boolean hold() {
        Log.d(TAG, "hold ");
        CallOpParam prm = new CallOpParam(true);
        try {
            setHold(prm);
            return true;
        } catch (Exception e1) {
            Log.d("", "", e1);
        } finally {
            prm.delete();
        }
        return false;
    }

    /**
     * Treats REMOTE_HOLD as active as well as ACTIVE, so a call the far end has held still counts;
     * LOCAL_HOLD or any other state gives false.
     */
    public boolean isActiveState() {
        int state = session.getMediaState();
        if (state == SipCallSession.MediaState.ACTIVE || state == SipCallSession.MediaState.REMOTE_HOLD) {
            return true;
        }
        return false;
    }

    /**
     * Copies the current audio and video counts into the re-INVITE settings so the same number of
     * streams is offered, then ORs in the UNHOLD flag to keep any flags already set.
     */
    public void unhold() {
        CallOpParam prm = new CallOpParam(true);
        try {
            CallSetting opt = prm.getOpt();
            CallInfo ci = getInfo();
            opt.setAudioCount(ci.getSetting().getAudioCount());
            opt.setVideoCount(ci.getSetting().getVideoCount());
            opt.setFlag(opt.getFlag() | pjsua_call_flag.PJSUA_CALL_UNHOLD.swigValue());
            prm.setOpt(opt);
            reinvite(prm);
        } catch (Exception e1) {
            Log.d("", "", e1);
        } finally {
            prm.delete();
        }
    }

    /**
     * Answers with 486 Busy Here, so it applies to a call that has not been answered yet.
     */
    public boolean rejectBusyHere() {
        return answer2(pjsip_status_code.PJSIP_SC_BUSY_HERE);
    }
    /**
     * Sends a provisional 180 Ringing answer.
     */
    public boolean sendRinging() {
        return answer2(pjsip_status_code.PJSIP_SC_RINGING);
    }

    /**
     * Does nothing when no recording is running. Each stopTransmit has its own try block, so a
     * failure on one source still lets the recorder be deleted and the flag cleared.
     */
    public void stopRecord() {
        if (this.recorder != null) {
            if (this.remoteMedia != null) {
                try {
                    this.remoteMedia.stopTransmit(this.recorder);
                } catch (Exception ex) {
                    Log.e(TAG, "stopRecord " + ex);
                }
            }
            if (this.captureMedia != null) {
                try {
                    this.captureMedia.stopTransmit(this.recorder);
                } catch (Exception ex2) {
                    Log.e(TAG, "stopRecord " + ex2);
                }
            }
            this.recorder.delete();
            this.session.setRecording(false);
            this.recorder = null;
            Log.d(TAG, "record stopped");
        }
    }

    // Toggles the hold state of the audio streams
    public void checkMediaStatus() {
        // Runs once per audio stream: a stream in LOCAL_HOLD or NONE triggers unhold(), any other
        // status, such as REMOTE_HOLD, triggers hold(). With two audio streams, two re-INVITE
        // requests are issued.
        readCallMediaInfo(new ICallMediaInfoCallback() {
            @Override
            public void onMediaInfo(final int mediaIndex, CallMediaInfo mi, pjmedia_type mediaType, pjsua_call_media_status mediaStatus) {
                if (mediaType == pjmedia_type.PJMEDIA_TYPE_AUDIO) {
                    if (mediaStatus == pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD || mediaStatus == pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE) {
                        mi.setStatus(pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE);
                        unhold();
                    } else {
                        hold();
                    }
                }
            }
        });
    }

    /**
     * Sends a re-INVITE with the UPDATE_CONTACT flag ORed into the default settings, asking the
     * library to refresh the call's Contact.
     */
    public void updateContact() {
        CallOpParam prm = new CallOpParam(true);
        try {
            Log.d(TAG, "update contact ...");
            CallSetting opt = prm.getOpt();
            opt.setFlag(opt.getFlag() | pjsua_call_flag.PJSUA_CALL_UPDATE_CONTACT.swigValue());
            prm.setOpt(opt);
            reinvite(prm);
        } catch (Exception e1) {
            Log.d("", "", e1);
        } finally {
            prm.delete();
        }
    }

    @Override
    public void onCallMediaEvent(OnCallMediaEventParam prm) {
        super.onCallMediaEvent(prm);
        try {
            if (prm.getEv().getType() == pjmedia_event_type.PJMEDIA_EVENT_FMT_CHANGED) {
                // The media index from the event is cast to int to index the call's media vector.
                CallMediaInfo mediaInfo = getInfo().getMedia().get((int) prm.getMedIdx());
                if (mediaInfo.getType() == pjmedia_type.PJMEDIA_TYPE_VIDEO && mediaInfo.getDir() == pjmedia_dir.PJMEDIA_DIR_ENCODING_DECODING) {
                    Log.d(TAG, "application Frame size changed height " + prm.getEv().getData().getFmtChanged().getNewHeight());
                    Log.d(TAG, "application Frame size changed width " + prm.getEv().getData().getFmtChanged().getNewWidth());
                    this.stateObserver.onSessionEvent(getSession(), prm.getEv().getData().getFmtChanged().getNewWidth(), prm.getEv().getData().getFmtChanged().getNewHeight());
                }
            }
        } catch (Exception e1) {
            Log.d("", "", e1);
        }
    }

    @Override
    public void onCallMediaState(final OnCallMediaStateParam prm) {
        super.onCallMediaState(prm);
        try {
            CallInfo ci = getInfo();
            if (ci != null) {
                setupMedia(ci);
                stateObserver.onCallMediaState(this, ci);
            }
        } catch (Exception e) {
            Log.d(TAG, "onCallMediaState " + e);
        }
    }

    @Override
    public void onCallState(final OnCallStateParam prm) {
        // The observer is notified before handleDisconnect, so it can still read the call before
        // the native object is deleted.
        super.onCallState(prm);
        try {
            CallInfo ci = getInfo();
            SipEvent event = prm.getE();
            if (ci != null && event != null) {
                stateObserver.onCallState(this, ci, event);
                handleDisconnect(ci, event);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Frees the native call once the state is DISCONNECTED; the object must not be used for call
     * operations afterwards.
     */
    private void handleDisconnect(CallInfo ci, SipEvent event) {
        if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            delete();
        }
    }

    /**
     * For an audio stream in ACTIVE or REMOTE_HOLD, applies levels from the preferences, then
     * sends the capture device into the call and the call into the playback device. The level step
     * has its own try block, so a failure there does not stop the connection. Active video with a
     * valid incoming window stores the window and capture preview.
     */
    private void setupMedia(CallInfo ci) {
        readCallMediaInfo(ci, new ICallMediaInfoCallback() {
            @Override
            public void onMediaInfo(int mediaIndex, CallMediaInfo mi, pjmedia_type mediaType,
                                    pjsua_call_media_status mediaStatus) {
                if (mediaType == pjmedia_type.PJMEDIA_TYPE_AUDIO) {
                    if (mediaStatus == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE || mediaStatus == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD) {
                        AudioMedia audioMedia = AudioMedia.typecastFromMedia(getMedia(mediaIndex));
                        try {
                            audioMedia.adjustRxLevel(SipMain.getInstance().getPrefs().getFloat("snd_mic_level"));
                            audioMedia.adjustTxLevel(SipMain.getInstance().getPrefs().getFloat("snd_speaker_level"));
                        } catch (Exception e) {
                            Log.e(TAG, "adjustTxLevel failed " + e);
                        }
                        try {
                            SipMain.endpoint.audDevManager().getCaptureDevMedia().startTransmit(audioMedia);
                            audioMedia.startTransmit(SipMain.endpoint.audDevManager().getPlaybackDevMedia());
                            return;
                        } catch (Exception e) {
                            Log.e(TAG, "onCallMediaState " + e);
                            return;
                        }
                    }
                    return;
                }
                if (mediaType == pjmedia_type.PJMEDIA_TYPE_VIDEO && mediaStatus == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE && mi.getVideoIncomingWindowId() != pjsua2Constants.INVALID_ID) {
                    SipCall.this.videoWindow = new VideoWindow(mi.getVideoIncomingWindowId());
                    SipCall.this.videoPreview = new VideoPreview(mi.getVideoCapDev());
                }
            }
        });
    }

    /**
     * Deletes the native call only while the library still reports it active.
     */
    public void release() {
        if (isActive()) {
            delete();
        }
    }

    /**
     * A null operator is ignored; otherwise the operator receives each stream's Media object
     * looked up by its index.
     */
    public void forEachMedia(final IMediaOperator operator) {
        if (operator != null) {
            readCallMediaInfo(new ICallMediaInfoCallback() {
                @Override
                public void onMediaInfo(int mediaIndex, CallMediaInfo mi, pjmedia_type mediaType,
                                        pjsua_call_media_status mediaStatus) {
                    operator.operate(SipCall.this.getMedia(mediaIndex), mediaType, mi);
                }
            });
        }
    }

    /**
     * Non-audio streams are skipped, and so is a stream whose typecast gives null.
     */
    public void forEachAudioMedia(final IAudioMediaOperator operator) {
        if (operator != null) {
            forEachMedia(new IMediaOperator() {
                @Override
                public void operate(Media media, pjmedia_type mediaType, CallMediaInfo mi) {
                    if (mediaType == pjmedia_type.PJMEDIA_TYPE_AUDIO) {
                        AudioMedia audioMedia = AudioMedia.typecastFromMedia(media);
                        if (audioMedia != null) {
                            operator.operate(audioMedia, mi);
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks the library to transfer the call to remoteID; returns true only when xfer did not
     * throw.
     */
    public boolean transfer(String remoteID) {
        boolean success = false;
        CallOpParam prm = new CallOpParam(true);
        try {
            xfer(remoteID, prm);
            success = true;
        }
        catch (Exception ex) {
            Log.e(TAG, "xfer " + ex);
        }
        finally {
            prm.delete();
        }
        return success;
    }

    /**
     * If getInfo throws, the error is logged and the callback is never called.
     */
    public void readCallMediaInfo(ICallMediaInfoCallback cb) {
        try {
            readCallMediaInfo(getInfo(), cb);
        } catch (Exception e) {
            Log.e(TAG, "readCallMediaInfo " + e);
        }
    }

    /**
     * Walks from the last index down: with audio at 0 and video at 1, the callback gets index 1
     * and then 0. A null call info, callback or media vector means no calls.
     */
    public static void readCallMediaInfo(CallInfo ci, ICallMediaInfoCallback cb) {
        if (ci != null && cb != null) {
            CallMediaInfoVector cmiv = ci.getMedia();
            if (cmiv != null) {
                for (int i = (int) (cmiv.size() - 1); i >= 0; i--) {
                    CallMediaInfo mi = cmiv.get(i);
                    Log.d(TAG, "readCallMediaInfo mediaType:" + mi.getType() + " mediaStatus:" + mi.getStatus());
                    cb.onMediaInfo(i, mi, mi.getType(), mi.getStatus());
                }
            }
        }
    }

    /**
     * Answers with 200 OK to accept the call.
     */
    public boolean accept() {
        return answer2(pjsip_status_code.PJSIP_SC_OK);
    }

    /**
     * Shared by accept, sendRinging and rejectBusyHere; it frees the param in finally and returns
     * false if answer throws.
     */
    private boolean answer2(pjsip_status_code code) {
        CallOpParam callOpParam = new CallOpParam();
        try {
            callOpParam.setStatusCode(code);
            answer(callOpParam);
            return true;
        }
        catch (Exception e) {
            Log.e(TAG, "answer " + e);
            return false;
        }
        finally {
            callOpParam.delete();
        }
    }

    /**
     * The number is sent as its decimal digits, so 12 dials "1" then "2", and * or # cannot be
     * sent through this method.
     */
    public boolean sendDtmf(int code) {
        try {
            dialDtmf(String.valueOf(code));
            Log.d(TAG, "sendDtmf code:" + code);
            return true;
        }
        catch (Exception e) {
            Log.d(TAG, "sendDtmf " + e);
            return false;
        }
    }

    /**
     * A null or empty path is ignored. stopRecord runs before each audio stream is set up, so with
     * streams at indexes 2 and 0, index 2 is set up first and then replaced by index 0, which is
     * the one that stays recording.
     */
    public void startRecord(final String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        forEachAudioMedia(new IAudioMediaOperator() {
            @Override
            public void operate(AudioMedia audioMedia, CallMediaInfo mi) {
                try {
                    stopRecord();
                    captureMedia = SipMain.endpoint.audDevManager().getCaptureDevMedia();
                    remoteMedia = audioMedia;
                    recorder = new AudioMediaRecorder();
                    recorder.createRecorder(path);
                    audioMedia.startTransmit(recorder);
                    captureMedia.startTransmit(recorder);
                    session.setRecording(true);
                    Log.d(TAG, "recording...");
                }
                catch (Exception e) {
                    Log.e(TAG, "startRecord " + e);
                }
            }
        });
    }

    /**
     * Called once per media entry with its index, info, type and status.
     */
    public interface ICallMediaInfoCallback {
        void onMediaInfo(int idx, CallMediaInfo mi, pjmedia_type mediaType, pjsua_call_media_status mediaStatus);
    }

    /**
     * Receives one audio stream and its media info from forEachAudioMedia.
     */
    public interface IAudioMediaOperator {
        void operate(AudioMedia audioMedia, CallMediaInfo mi);
    }

    /**
     * Receives each stream's Media object with its type and info from forEachMedia.
     */
    public interface IMediaOperator {
        void operate(Media media, pjmedia_type mediaType, CallMediaInfo mi);
    }
}
