package com.daldaren.component.commonlib.pjsip.recorder;

import android.content.Intent;

/**
 * A recording of one call to a file, started and stopped by PjSipService.
 */
public interface IRecorderHandler {

    void startRecording();

    void stopRecording();

    /**
     * Adds what the recording produced to the callRecordedAction broadcast.
     */
    void fillBroadcastIntent(Intent intent);
}
