/*
 * On every transfer progress callback, hands the wrapped click listener's fragment and attachment
 * to CirCleBaseDetailFragment.refreshVideoAttachment, so the detail view redraws that video
 * attachment.
 */
package com.daldaren.basicres.ui.circle;

import com.daldaren.component.commonlib.http.TransferListener;

public class CircleDetailVideoProgressListener implements TransferListener {
    public final CircleDetailVideoClickListener listener;

    public CircleDetailVideoProgressListener(CircleDetailVideoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTransferProgress(String url, int percent, long downloadSize) {
        // The url, percent and downloadSize arguments are ignored, so every progress tick triggers
        // a refresh.
        CirCleBaseDetailFragment.refreshVideoAttachment(this.listener.fragment, this.listener.attachment);
    }
}
