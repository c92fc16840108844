/*
 * Callback for byte progress and current speed of one tagged upload or download.
 */
package com.daldaren.component.commonlib.http;

public interface ProgressListener {

    void onProgress(String tag, long bytes, long contentLength, long speed, boolean done);
}
