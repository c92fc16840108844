/*
 * When run, finishes the activity reached through the listener's toolbar object; the navigation
 * click posts it after hiding the soft keyboard.
 */
package com.daldaren.component.commonlib.app;

public class BasicToolBarFinishRunnable implements Runnable {
    public final BasicToolBarNavigationClickListener listener;

    public BasicToolBarFinishRunnable(BasicToolBarNavigationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.toolBarObject.activity.finish();
    }
}
