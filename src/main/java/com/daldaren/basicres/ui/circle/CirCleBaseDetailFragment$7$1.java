package com.daldaren.basicres.ui.circle;

import com.daldaren.component.commonlib.http.ProcessNotifyInterface;

/**
 * Download callback for the video click. It reloads the fragment's video views when onComplete
 * fires and does nothing in the other callbacks.
 */
public class CirCleBaseDetailFragment$7$1 implements ProcessNotifyInterface {
    public final CirCleBaseDetailFragment$7 this$0;

    public CirCleBaseDetailFragment$7$1(CirCleBaseDetailFragment$7 listener) {
        this.this$0 = listener;
    }

    @Override
    public void onSuccess(String filePath) {
    }

    @Override
    public void onFailure(int statusCode) {
    }

    @Override
    public void onComplete(int code, String msg) {
        CirCleBaseDetailFragment.refreshVideoAttachment(this.this$0.fragment, this.this$0.attachment);
    }
}
