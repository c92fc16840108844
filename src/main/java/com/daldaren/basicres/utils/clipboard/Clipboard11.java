/*
 * Copies text to the system clipboard as a labelled plain-text ClipData set as the primary clip.
 * init must supply the manager before copyToClipboard is called.
 */
package com.daldaren.basicres.utils.clipboard;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Clipboard11 extends ClipboardWrapper {

    public ClipboardManager clipboardManager;

    @Override
    public void init(Context context) {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void copyToClipboard(String label, String copy) {
        ClipData clipData = ClipData.newPlainText(label, copy);
        clipboardManager.setPrimaryClip(clipData);
    }
}
