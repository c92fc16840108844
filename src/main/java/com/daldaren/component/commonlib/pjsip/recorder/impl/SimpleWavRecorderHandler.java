/*
 * Records one call to a file: the constructor prepares the file, start and stop hand the call id
 * and the file's absolute path to SipCallMgr, and fillBroadcastIntent reports the path and way
 * afterwards.
 */
package com.daldaren.component.commonlib.pjsip.recorder.impl;

import android.content.Intent;

import com.daldaren.component.commonlib.pjsip.recorder.IRecorderHandler;
import com.daldaren.component.commonlib.sip.SipCallMgr;
import com.daldaren.component.commonlib.sipapi.SipCallSession;
import com.daldaren.component.commonlib.sipapi.SipManager;

import java.io.File;
import java.io.IOException;

/**
 * Records a call to a WAV file through the call's pjsua2 audio recorder (remote stream and
 * microphone). way tells which sides were asked for: 1 remote, 2 local, 3 both.
 */
public class SimpleWavRecorderHandler implements IRecorderHandler {

    public static final String EXTRA_RECORD_WAY = "call_record_way";

    public final SipCallSession callSession;
    public final File recordFile;
    public final int way;

    /**
     * @throws IOException when the record file cannot be created
     */
    public SimpleWavRecorderHandler(SipCallSession callSession, File recordFile, int way) throws IOException {
        // Each failure throws before any field is set, so no handler exists without a created
        // file.
        if (recordFile == null) {
            throw new IOException("No record file");
        }
        File dir = recordFile.getParentFile();
        // A bare file name has no parent, so no folder is made for it.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // An existing file is kept, not created again.
        if (!recordFile.exists() && !recordFile.createNewFile()) {
            throw new IOException("Cannot create " + recordFile);
        }
        this.callSession = callSession;
        this.recordFile = recordFile;
        this.way = way;
    }

    @Override
    public void startRecording() {
        // callSession is not checked in the constructor, so a null one fails here.
        SipCallMgr.getInstance().startRecord(callSession.getCallId(), recordFile.getAbsolutePath());
    }

    @Override
    public void stopRecording() {
        SipCallMgr.getInstance().stopRecord(callSession.getCallId());
    }

    @Override
    public void fillBroadcastIntent(Intent intent) {
        // The same absolute path given to the recorder, so receivers find the file.
        intent.putExtra(SipManager.extraFilePath, recordFile.getAbsolutePath());
        intent.putExtra(EXTRA_RECORD_WAY, way);
    }
}
