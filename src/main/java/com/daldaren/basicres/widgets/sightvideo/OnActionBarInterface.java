/*
 * Listener notified when the action bar is shown or hidden.
 */
package com.daldaren.basicres.widgets.sightvideo;

public interface OnActionBarInterface {
    void onActionBarShow();

    void onActionBarHide();
}
