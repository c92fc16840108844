package com.daldaren.component.commonlib.manager.inter;

import android.content.Context;
import android.content.Intent;

/**
 * Lets the app fill the intent that a tap on the registration (accounts) notification starts.
 */
public interface OnAccountsNotiClickListener {

    void onAccountsNotiClick(Context context, Intent intent);
}
