package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's VidCodecParam (the native SIP stack is not served): encoder and decoder
 * formats of a video codec. The stand-in has no video codec, so Endpoint never hands one out.
 */
public class VidCodecParam {
    private MediaFormatVideo encFmt = new MediaFormatVideo();
    private MediaFormatVideo decFmt = new MediaFormatVideo();

    public MediaFormatVideo getEncFmt() {
        return encFmt;
    }

    public void setEncFmt(MediaFormatVideo encFmt) {
        this.encFmt = encFmt;
    }

    public MediaFormatVideo getDecFmt() {
        return decFmt;
    }

    public void setDecFmt(MediaFormatVideo decFmt) {
        this.decFmt = decFmt;
    }
}
