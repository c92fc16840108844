/*
 * Reloads the video view when a download started by a tap reports onComplete. onSuccess and
 * onFailure do nothing.
 */
package com.daldaren.basicres.ui.circle;

import com.daldaren.component.commonlib.http.ProcessNotifyInterface;

public class CircleDetailVideoDownloadCallback implements ProcessNotifyInterface {
    public final CircleDetailVideoClickListener listener;

    public CircleDetailVideoDownloadCallback(CircleDetailVideoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String filePath) {
    }

    @Override
    public void onFailure(int statusCode) {
    }

    @Override
    public void onComplete(int code, String msg) {
        // Goes through the static refresh entry because loadVideoAttachment is private to the
        // fragment.
        CirCleBaseDetailFragment.refreshVideoAttachment(this.listener.fragment, this.listener.attachment);
    }
}
