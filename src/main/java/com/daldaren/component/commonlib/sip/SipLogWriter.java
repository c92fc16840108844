/*
 * Receives log entries from the pjsip stack and forwards their text to the app log at warn level
 * under the "PJ_SIP" tag. Long messages are split into pieces so each logged line stays short, and
 * empty messages are dropped.
 */
package com.daldaren.component.commonlib.sip;

import android.text.TextUtils;

import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.StringSlicer;

import org.pjsip.pjsua2.LogEntry;
import org.pjsip.pjsua2.LogWriter;

/**
 * Pjsip log writer.
 * Writes the log of the sip stack to the app log, slicing long messages.
 */
public class SipLogWriter extends LogWriter {

    /**
     * Messages longer than 80 characters are split; a message of exactly 80 is logged whole.
     */
    public static final int MAX_LENGTH = 80;

    @Override
    public void write(LogEntry entry) {
        if (entry != null) {
            try {
                String msg = entry.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    if (msg.length() > MAX_LENGTH) {
                        // Each piece arrives through the callback with the position StringSlicer
                        // reports and is logged as "slice:<pos> <text>".
                        StringSlicer.slice(msg, MAX_LENGTH, new StringSlicer.ISliceStringCallback() {
                            @Override
                            public void onSlice(int pos, String sliceStr) {
                                Log.warn("PJ_SIP", "slice:" + pos + " " + sliceStr);
                            }
                        });
                    } else {
                        Log.warn("PJ_SIP", msg);
                    }
                }
            } catch (Exception e) {
                // Errors while reading or logging an entry are caught, so they don't propagate
                // back to the stack's caller.
                Log.verbose("SipLogWriter", "SipLogWriter error " + e.toString());
            }
        }
    }
}
