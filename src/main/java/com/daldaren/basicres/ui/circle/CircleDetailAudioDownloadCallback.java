/*
 * Opens the voice preview once a download started by an audio tap succeeds. Failure and completion
 * do nothing.
 */
package com.daldaren.basicres.ui.circle;

import com.daldaren.basicres.arouter.ShareModuleUtils;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;

public class CircleDetailAudioDownloadCallback implements ProcessNotifyInterface {
    public final CircleDetailAudioClickListener listener;

    public CircleDetailAudioDownloadCallback(CircleDetailAudioClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String filePath) {
        // Uses the listener's path and duration. That path is the same one the download was
        // written to.
        ShareModuleUtils.openVoiceRecordPreview(this.listener.filePath, this.listener.duration);
    }

    @Override
    public void onFailure(int statusCode) {
    }

    @Override
    public void onComplete(int code, String msg) {
    }
}
