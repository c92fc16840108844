/*
 * Prepares an account for video calls and fixes the H264/97 codec formats on the shared endpoint.
 * ICE, automatic outgoing transmit and automatic incoming display are set on the account first.
 * Then encoder and decoder are both set to 480x640, 1024000 bps max, 512000 bps average and 20
 * fps, through the static SipMain.endpoint. If any codec step throws, the exception is only logged
 * at verbose level, and the account flags set before the try remain in place.
 */
package com.daldaren.component.commonlib.sip;

import com.daldaren.component.commonlib.utils.Log;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.MediaFormatVideo;
import org.pjsip.pjsua2.VidCodecParam;

public class SipVideoCallSettings {
    public static final String TAG = "SipVideoCallSettings";

    public static final String VIDEO_CODEC = "H264/97";
    // adjust default (largest) video format
    public static final int WIDTH = 480;
    public static final int HEIGHT = 640;
    public static final int MAX_BPS = 1024000;
    public static final int AVG_BPS =  512000;
    public static final int FPS = 20;

    public static void configureVideo(AccountConfig accountConfig) {


        accountConfig.getNatConfig().setIceEnabled(true);
        accountConfig.getVideoConfig().setAutoTransmitOutgoing(true);
        accountConfig.getVideoConfig().setAutoShowIncoming(true);
        try {
            // adjust default (largest) video format
            VidCodecParam videoCodecParam = SipMain.endpoint.getVideoCodecParam(VIDEO_CODEC);
            MediaFormatVideo encFmt = videoCodecParam.getEncFmt();
            encFmt.setWidth(WIDTH);
            encFmt.setHeight(HEIGHT);
            encFmt.setMaxBps(MAX_BPS);
            encFmt.setAvgBps( AVG_BPS);
            // Sets only the frame-rate numerator; the denominator keeps whatever value the codec
            // param already had.
            encFmt.setFpsNum(FPS);
            videoCodecParam.setEncFmt(encFmt);

            MediaFormatVideo decFmt = videoCodecParam.getDecFmt();
            decFmt.setWidth(WIDTH);
            decFmt.setHeight(HEIGHT);
            decFmt.setMaxBps(MAX_BPS);
            decFmt.setAvgBps( AVG_BPS);
            decFmt.setFpsNum(FPS);
            videoCodecParam.setDecFmt(decFmt);

            SipMain.endpoint.setVideoCodecParam(VIDEO_CODEC, videoCodecParam);
        } catch (Exception e) {
            Log.verbose(TAG, "setVideoConfig failed " + e.fillInStackTrace());
        }
    }
}
