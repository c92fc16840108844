package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's SendInstantMessageParam (the native SIP stack is not served): content
 * type, body, user data (handed back in onInstantMessageStatus) and extra headers of a MESSAGE.
 */
public class SendInstantMessageParam {
    private String contentType = "text/plain";
    private String content = "";
    private SWIGTYPE_p_void userData;
    private SipTxOption txOption = new SipTxOption();

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SWIGTYPE_p_void getUserData() {
        return userData;
    }

    public void setUserData(SWIGTYPE_p_void userData) {
        this.userData = userData;
    }

    public SipTxOption getTxOption() {
        return txOption;
    }

    public void setTxOption(SipTxOption txOption) {
        this.txOption = txOption;
    }

    public void delete() {
    }
}
