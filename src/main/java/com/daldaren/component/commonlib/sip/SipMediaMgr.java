/*
 * Gives callers one place to control call audio. RX and TX level changes are posted to SipMain's
 * handler thread and applied to every audio media of the current call. Speaker, microphone, mute,
 * ringtone, tone, media start and media release calls go straight to the MediaManager taken from
 * the app client's SIP service. The call manager and media manager are both fetched when the
 * instance is created.
 */
package com.daldaren.component.commonlib.sip;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.service.MediaManager;
import com.daldaren.component.commonlib.service.SipService;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.utils.Log;

import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.CallMediaInfo;

public class SipMediaMgr {

    public static final String TAG = "SipMediaMgr";
    /**
     * Created on the first getInstance call.
     */
    public static SipMediaMgr instance;
    public SipCallMgr callMgr = SipCallMgr.getInstance();
    /**
     * Read once at construction, so this field keeps the media manager the service had at that
     * moment.
     */
    public MediaManager mediaManager = MyeIMClient.getInstance(MyApplication.getApplication().getContext()).getPjSipService().mediaManager;

    /**
     * Does nothing when there is no operator or no current call. The call is captured now, but its
     * media are walked later on the handler thread, and nothing runs if SipMain has no handler
     * yet.
     */
    private void operateAudio(final SipCall.IAudioMediaOperator operator) {
        final SipCall call = callMgr.getCurrentCall();

        if (operator != null && call != null) {
            SipMain.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    call.forEachAudioMedia(operator);
                }
            });
        }
    }

    public static SipMediaMgr getInstance() {
        if (instance == null) {
            instance = new SipMediaMgr();
        }
        return instance;
    }

    /**
     * The level is the gain factor passed to pjsua2 adjustRxLevel, where 1.0 leaves the level
     * unchanged and 0 mutes it. Each audio media of the call gets the same value, and a failure on
     * one is logged without stopping the rest.
     */
    public void setRxLevel(final float level) {
        operateAudio(new SipCall.IAudioMediaOperator() {
            @Override
            public void operate(AudioMedia media, CallMediaInfo callMediaInfo) {
                try {
                    media.adjustRxLevel(level);
                } catch (Exception e) {
                    Log.logException("", "", e);
                }
            }
        });
    }

    public void setSpeakerEnabled(boolean enabled) {
        mediaManager.setSpeakerEnabled(enabled);
    }

    public void setEchoCancellation(boolean si_ec) throws SipService.SameThreadException {
        operateAudio(new SipCall.IAudioMediaOperator() {
            @Override
            public void operate(AudioMedia media, CallMediaInfo callMediaInfo) {
                Log.warn(TAG, "setEchoCancellation not work ");
            }
        });
    }

    public void restartAudio() {
        mediaManager.restartAudio();
    }

    /**
     * Same flow as setRxLevel, but for the transmit side through adjustTxLevel.
     */
    public void setTxLevel(final float level) {
        operateAudio(new SipCall.IAudioMediaOperator() {
            @Override
            public void operate(AudioMedia media, CallMediaInfo callMediaInfo) {
                try {
                    media.adjustTxLevel(level);
                } catch (Exception e) {
                    Log.logException("", "", e);
                }
            }
        });
    }

    public void releaseMedia() {
        if (mediaManager != null) {
            mediaManager.releaseMedia();
        }
    }

    /**
     * Play media tone. The tone is always played with 1 as last argument.
     */
    public void playMediaTone(int toneId, int duration, int toSpkr) {
        if (mediaManager != null) {
            mediaManager.playTone(toneId, duration, 1);
        }
    }

    /**
     * SameThreadException from the media manager is logged and swallowed, so the caller gets no
     * failure signal.
     */
    public void setMicrophoneEnabled(boolean enabled) {
        try {
            mediaManager.setMicrophoneEnabled(enabled);
        } catch (SipService.SameThreadException e) {
            Log.logException("", "", e);
        }
    }

    public void setMuted(boolean muted) {
        try {
            mediaManager.setMuted(muted);
        } catch (SipService.SameThreadException e) {
            Log.logException("", "", e);
        }
    }

    public void playRingtone(String tonePath) {
        mediaManager.playRingtone(tonePath);
    }

    public void startMedia() {
        mediaManager.startMedia();
    }

}
