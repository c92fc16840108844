/*
 * Hands out one shared clipboard helper, created on the first call as the ClipData-based variant
 * and set up with the application context where one exists, so the static field holds no Activity.
 * text is only a stored string and is never read from the system clipboard.
 */
package com.daldaren.basicres.utils.clipboard;

import android.content.Context;

public abstract class ClipboardWrapper {
    public static ClipboardWrapper instance;

    public String text;

    public static synchronized ClipboardWrapper getInstance(Context context) {
        if (context.getApplicationContext() != null){
            context = context.getApplicationContext();
        }
        if (instance == null) {
            instance = new Clipboard11();
            if (instance != null) {
                instance.init(context);
            }
        }
        return instance;
    }

    public abstract void init(Context context);

    public abstract void copyToClipboard(String label, String copy);

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
