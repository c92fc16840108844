package com.daldaren.component.commonlib.manager.inter;

import android.content.Context;
import android.content.Intent;

/**
 * Lets the app fill the intent that a tap on the offline notification starts.
 */
public interface OnOfflineNotiClickListener {

    void onOfflineNotiClick(Context context, Intent intent);
}
