package com.daldaren.component.commonlib.manager.inter;

/**
 * Gives the small icon of the "registered" (online) notification.
 */
public interface OnRegisterSuccessIconListener {

    /**
     * A drawable resource id; 0 or less keeps the default icon.
     */
    int getIconRes();
}
