package com.daldaren.basicres.ui.circle;

import com.daldaren.component.commonlib.http.TransferListener;

/**
 * Reloads the fragment's video views on every progress tick of the video download.
 */
public class CirCleBaseDetailFragment$7$2 implements TransferListener {
    public final CirCleBaseDetailFragment$7 this$0;

    public CirCleBaseDetailFragment$7$2(CirCleBaseDetailFragment$7 listener) {
        this.this$0 = listener;
    }

    @Override
    public void onTransferProgress(String url, int percent, long downloadSize) {
        CirCleBaseDetailFragment.refreshVideoAttachment(this.this$0.fragment, this.this$0.attachment);
    }
}
