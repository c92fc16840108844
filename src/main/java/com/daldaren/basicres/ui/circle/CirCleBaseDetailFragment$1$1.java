package com.daldaren.basicres.ui.circle;

import com.daldaren.basicres.arouter.ShareModuleUtils;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;

/**
 * Download callback for the audio click. It opens the voice preview only after the file has
 * arrived at the cached path.
 */
public class CirCleBaseDetailFragment$1$1 implements ProcessNotifyInterface {
    public final CirCleBaseDetailFragment$1 this$0;

    public CirCleBaseDetailFragment$1$1(CirCleBaseDetailFragment$1 listener) {
        this.this$0 = listener;
    }

    @Override
    public void onSuccess(String filePath) {
        ShareModuleUtils.openVoiceRecordPreview(this.this$0.val$filePath, this.this$0.val$duration);
    }

    @Override
    public void onFailure(int statusCode) {
    }

    @Override
    public void onComplete(int code, String msg) {
    }
}
