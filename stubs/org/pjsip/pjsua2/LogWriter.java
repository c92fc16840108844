package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's LogWriter (the native SIP stack is not served): the app subclasses it to
 * receive the stack's log lines.
 */
public class LogWriter {
    public void write(LogEntry entry) {
    }
}
