package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's CallMediaInfo (the native SIP stack is not served): type, direction,
 * status and video window/device of one call stream. Stand-in calls have no streams, so none is
 * ever handed out.
 */
public class CallMediaInfo {
    private pjmedia_type type = pjmedia_type.PJMEDIA_TYPE_NONE;
    private pjmedia_dir dir = pjmedia_dir.PJMEDIA_DIR_NONE;
    private pjsua_call_media_status status = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
    private int videoIncomingWindowId = pjsua2Constants.INVALID_ID;
    private int videoCapDev = pjsua2Constants.INVALID_ID;

    CallMediaInfo() {
    }

    public pjmedia_type getType() {
        return type;
    }

    public pjmedia_dir getDir() {
        return dir;
    }

    public pjsua_call_media_status getStatus() {
        return status;
    }

    public void setStatus(pjsua_call_media_status status) {
        this.status = status;
    }

    public int getVideoIncomingWindowId() {
        return videoIncomingWindowId;
    }

    public int getVideoCapDev() {
        return videoCapDev;
    }
}
