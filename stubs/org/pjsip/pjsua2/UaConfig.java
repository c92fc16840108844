package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's UaConfig (the native SIP stack is not served): user agent settings.
 */
public class UaConfig {
    private String userAgent = "";
    /**
     * pjsua2's UaConfig has getThreadCnt and getNatTypeInSdp; this stub has neither, so both
     * values are only stored and serialized.
     */
    private long threadCnt = 1;
    private int natTypeInSdp = 1;

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setThreadCnt(long threadCnt) {
        this.threadCnt = threadCnt;
    }

    public void setNatTypeInSdp(int natTypeInSdp) {
        this.natTypeInSdp = natTypeInSdp;
    }

    void write(ContainerNode node) throws Exception {
        node.write("userAgent", userAgent);
        node.write("threadCnt", threadCnt);
        node.write("natTypeInSdp", natTypeInSdp);
    }

    void read(ContainerNode node) {
        userAgent = node.readString("userAgent", userAgent);
        threadCnt = node.readNumber("threadCnt", threadCnt);
        natTypeInSdp = (int) node.readNumber("natTypeInSdp", natTypeInSdp);
    }
}
