/*
 * Copies plain text with the older text-only ClipboardManager. init must run before
 * copyToClipboard, which drops the label because setText takes only text.
 */
package com.daldaren.basicres.utils.clipboard;

import android.content.Context;
import android.text.ClipboardManager;

public class Clipboard1 extends ClipboardWrapper {

    public ClipboardManager clipboardManager;

    @Override
    public void init(Context context) {
       clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void copyToClipboard(String label, String copy) {
        clipboardManager.setText(copy);
    }
}
