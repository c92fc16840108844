package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's AudioMedia (the native SIP stack is not served): an audio port that can be
 * connected to other ports and have its levels set. No audio flows in the stand-in; connections
 * and levels are only kept.
 */
public class AudioMedia extends Media {
    private float rxLevel = 1.0f;
    private float txLevel = 1.0f;

    AudioMedia() {
        super(pjmedia_type.PJMEDIA_TYPE_AUDIO);
    }

    public void startTransmit(AudioMedia sink) throws Exception {
        if (sink == null) {
            throw new Exception("pjsua2: no sink");
        }
    }

    public void stopTransmit(AudioMedia sink) throws Exception {
        if (sink == null) {
            throw new Exception("pjsua2: no sink");
        }
    }

    public void adjustRxLevel(float level) throws Exception {
        rxLevel = level;
    }

    public void adjustTxLevel(float level) throws Exception {
        txLevel = level;
    }

    /** The media as audio media, or null when it is not audio. */
    public static AudioMedia typecastFromMedia(Media media) {
        return media instanceof AudioMedia ? (AudioMedia) media : null;
    }
}
