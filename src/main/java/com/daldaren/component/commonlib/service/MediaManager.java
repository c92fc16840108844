package com.daldaren.component.commonlib.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Vibrator;

import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.sipapi.MediaState;
import com.daldaren.component.commonlib.utils.Log;

/**
 * Audio side of calls in the SIP process: puts the device audio into communication mode while a
 * call's media runs (and restores it after), routes to speaker or earpiece, mutes the microphone,
 * adjusts the in-call volume, rings for incoming calls and plays call-progress tones.
 */
public class MediaManager {

    public static final String TAG = "MediaManager";

    /** Vibration of an incoming call: wait, vibrate, pause; repeated. */
    public static final long[] RING_VIBRATE_PATTERN = new long[]{0, 1000, 1000};
    public static final int TONE_VOLUME = 80;

    public final MyeIMClient client;
    public final Context context;
    public final AudioManager audioManager;
    public final Vibrator vibrator;

    public ToneGenerator toneGenerator;
    /** The stream toneGenerator was built for. */
    private int toneStream;
    public Ringtone ringtone;
    public boolean vibrating = false;

    public boolean serviceStarted = false;
    /** True while the call's audio holds the device (communication mode, audio focus). */
    public boolean audioInCall = false;
    public boolean routed = false;
    public boolean speakerOn = false;
    public boolean micMuted = false;

    /** Device audio state before the call, restored when the call's audio stops. */
    public int savedMode = AudioManager.MODE_INVALID;
    public boolean savedSpeakerOn = false;
    public boolean savedMicMuted = false;

    public final AudioManager.OnAudioFocusChangeListener focusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    Log.info(TAG, "audio focus change " + focusChange);
                }
            };

    public MediaManager(MyeIMClient client) {
        this.client = client;
        this.context = client.getContext();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * The stack started: the manager starts with the microphone on and the earpiece routing.
     */
    public void startService() {
        serviceStarted = true;
        micMuted = false;
        speakerOn = false;
    }

    /**
     * The stack stops: ringing, tones and the call audio are released.
     */
    public void stopService() {
        releaseMedia();
        synchronized (this) {
            if (toneGenerator != null) {
                toneGenerator.release();
                toneGenerator = null;
            }
        }
        serviceStarted = false;
    }

    /**
     * The call's media starts: ringing stops and the device audio goes into communication mode.
     */
    public synchronized void startMedia() {
        stopRing();
        setAudioInCall();
    }

    /**
     * The call's media stopped: the device audio is restored.
     */
    public synchronized void stopMedia() {
        unsetAudioInCall();
    }

    /**
     * Everything this manager holds is let go: ringing, a playing tone and the call audio.
     */
    public synchronized void releaseMedia() {
        stopRing();
        if (toneGenerator != null) {
            toneGenerator.stopTone();
        }
        unsetAudioInCall();
        routed = false;
    }

    /**
     * Call state changed while media runs: mode and routing are applied again.
     */
    public synchronized void restartAudio() {
        if (audioInCall) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            applyRouting();
        }
    }

    public void setActive(boolean active) {
        if (active) {
            startMedia();
        } else {
            stopMedia();
        }
    }

    /**
     * The call's audio is (or is no longer) routed to the device; when it is, speaker and
     * microphone state are applied.
     */
    public synchronized void setRouted(boolean routed) {
        this.routed = routed;
        if (routed) {
            applyRouting();
        }
    }

    public synchronized void setSpeakerEnabled(boolean enabled) {
        speakerOn = enabled;
        audioManager.setSpeakerphoneOn(enabled);
    }

    public void setMicrophoneEnabled(boolean enabled) throws SipService.SameThreadException {
        setMuted(!enabled);
    }

    public synchronized void setMuted(boolean muted) throws SipService.SameThreadException {
        micMuted = muted;
        audioManager.setMicrophoneMute(muted);
    }

    /**
     * Adjusts the volume of streamType one step in direction (AudioManager.ADJUST_*), with flags
     * such as AudioManager.FLAG_SHOW_UI.
     */
    public void configure(int streamType, int direction, int flags) {
        audioManager.adjustStreamVolume(streamType, direction, flags);
    }

    /**
     * True when the call audio goes over Bluetooth SCO (the stream type follows from it).
     */
    public boolean getStreamConfig() {
        return audioManager.isBluetoothScoOn();
    }

    /**
     * The current volume of streamType.
     */
    public int getMediaValue(int streamType) {
        return audioManager.getStreamVolume(streamType);
    }

    public synchronized MediaState getMediaState() {
        MediaState mediaState = new MediaState();
        mediaState.setState(audioManager.getMode());
        mediaState.setAudioEnabled(!micMuted);
        mediaState.setRinging(ringtone != null && ringtone.isPlaying());
        return mediaState;
    }

    /**
     * Plays a ToneGenerator tone (ToneGenerator.TONE_*) for duration ms, on the call stream when
     * toSpeaker is 1, otherwise on the system stream.
     */
    public synchronized void playTone(int toneId, int duration, int toSpeaker) {
        int stream = toSpeaker == 1 ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_SYSTEM;
        if (toneGenerator != null && toneStream != stream) {
            toneGenerator.release();
            toneGenerator = null;
        }
        if (toneGenerator == null) {
            try {
                toneGenerator = new ToneGenerator(stream, TONE_VOLUME);
                toneStream = stream;
            } catch (RuntimeException e) {
                Log.logException(TAG, "tone generator not available", e);
                return;
            }
        }
        toneGenerator.startTone(toneId, duration);
    }

    /**
     * Rings for an incoming call from remoteContact with the device's ringtone, and vibrates,
     * as the ringer mode allows (silent: nothing, vibrate: vibration only).
     */
    public synchronized void playRingtone(String remoteContact) {
        stopRing();
        int ringerMode = audioManager.getRingerMode();
        Log.info(TAG, "ring for " + remoteContact + ", ringer mode " + ringerMode);
        if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(RING_VIBRATE_PATTERN, 0);
            vibrating = true;
        }
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
            if (uri != null) {
                ringtone = RingtoneManager.getRingtone(context, uri);
                if (ringtone != null) {
                    ringtone.setStreamType(AudioManager.STREAM_RING);
                    ringtone.play();
                }
            }
        }
    }

    private void stopRing() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (vibrating) {
            vibrator.cancel();
            vibrating = false;
        }
    }

    /**
     * Saves the device audio state, takes the audio focus and switches to communication mode.
     */
    private void setAudioInCall() {
        if (audioInCall) {
            return;
        }
        savedMode = audioManager.getMode();
        savedSpeakerOn = audioManager.isSpeakerphoneOn();
        savedMicMuted = audioManager.isMicrophoneMute();
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        applyRouting();
        audioInCall = true;
    }

    /**
     * Restores the audio state saved by setAudioInCall and gives the focus back.
     */
    private void unsetAudioInCall() {
        if (!audioInCall) {
            return;
        }
        audioManager.setSpeakerphoneOn(savedSpeakerOn);
        audioManager.setMicrophoneMute(savedMicMuted);
        if (savedMode != AudioManager.MODE_INVALID) {
            audioManager.setMode(savedMode);
        }
        audioManager.abandonAudioFocus(focusChangeListener);
        audioInCall = false;
        speakerOn = false;
        micMuted = false;
    }

    private void applyRouting() {
        audioManager.setSpeakerphoneOn(speakerOn);
        audioManager.setMicrophoneMute(micMuted);
    }
}
