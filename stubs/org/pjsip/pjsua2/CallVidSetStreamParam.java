package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's CallVidSetStreamParam (the native SIP stack is not served): parameters of
 * a video stream operation (the stand-in has no video; defaults only).
 */
public class CallVidSetStreamParam {
}
