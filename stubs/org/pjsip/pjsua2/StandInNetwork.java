package org.pjsip.pjsua2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Not a pjsua2 class: the far side of the pjsua2 stand-in (the native SIP stack is not served, and
 * the stand-in opens no sockets).
 *
 * Every request the stand-in stack sends (REGISTER, MESSAGE, INVITE, re-INVITE, REFER, BYE, CANCEL)
 * is put to the installed {@link Peer}. With no peer installed, or when the peer gives 0, nothing
 * answers: the stack then does what a SIP stack does when a transaction gets no response, it
 * reports 408 Request Timeout after the transaction timeout (64 x T1 = 32 s, settable here).
 * Requests from the far side (an incoming MESSAGE or INVITE) enter through deliverMessage and
 * deliverCall.
 */
public final class StandInNetwork {

    /** The far end that answers the requests of the stand-in stack. */
    public interface Peer {
        /**
         * @return the final SIP status code for the request (one of pjsip_status_code's
         *         constants), or 0 when nothing answers
         */
        int answer(String method, String fromUri, String toUri, String contentType, String body,
                   Map<String, String> headers);
    }

    private static volatile Peer peer;
    private static volatile long timeoutMillis = 32000L;

    private StandInNetwork() {
    }

    public static void setPeer(Peer far) {
        peer = far;
    }

    static Peer getPeer() {
        return peer;
    }

    public static void setTimeoutMillis(long millis) {
        timeoutMillis = millis;
    }

    static long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * An instant message from fromUri arrives for toUri. It goes to the account whose idUri is
     * toUri, else to the default (first) account.
     * @return false when the stack is not running or has no account
     */
    public static boolean deliverMessage(String fromUri, String toUri, String contentType, String body,
                                         Map<String, String> headers) {
        Endpoint ep = Endpoint.current;
        if (ep == null) {
            return false;
        }
        return ep.receiveMessage(fromUri, toUri, contentType, body,
                headers == null ? new LinkedHashMap<String, String>() : headers);
    }

    /**
     * An INVITE from fromUri arrives for toUri; the account gets onIncomingCall.
     * @return the new call id, or -1 when the stack is not running or has no account
     */
    public static int deliverCall(String fromUri, String toUri) {
        Endpoint ep = Endpoint.current;
        if (ep == null) {
            return -1;
        }
        return ep.receiveCall(fromUri, toUri);
    }

    /** The standard reason phrase for a status code. */
    static String reason(int code) {
        switch (code) {
            case 100: return "Trying";
            case 180: return "Ringing";
            case 183: return "Session Progress";
            case 200: return "OK";
            case 202: return "Accepted";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 407: return "Proxy Authentication Required";
            case 408: return "Request Timeout";
            case 480: return "Temporarily Unavailable";
            case 486: return "Busy Here";
            case 487: return "Request Terminated";
            case 488: return "Not Acceptable Here";
            case 500: return "Server Internal Error";
            case 503: return "Service Unavailable";
            case 603: return "Decline";
            default: return "Status " + code;
        }
    }

    /** Text of a SIP message as it would have been received. */
    static String wholeMessage(String firstLine, String fromUri, String toUri, String contentType, String body,
                               Map<String, String> headers) {
        StringBuilder b = new StringBuilder();
        b.append(firstLine).append("\r\n");
        b.append("From: <").append(fromUri).append(">\r\n");
        b.append("To: <").append(toUri).append(">\r\n");
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                b.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
        }
        if (contentType != null) {
            b.append("Content-Type: ").append(contentType).append("\r\n");
        }
        String content = body == null ? "" : body;
        b.append("Content-Length: ").append(content.getBytes(java.nio.charset.StandardCharsets.UTF_8).length).append("\r\n\r\n");
        b.append(content);
        return b.toString();
    }
}
