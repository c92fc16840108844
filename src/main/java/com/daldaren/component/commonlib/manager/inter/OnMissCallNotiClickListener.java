package com.daldaren.component.commonlib.manager.inter;

import android.content.Context;
import android.content.Intent;

import com.daldaren.component.commonlib.manager.IMConstants;

/**
 * Lets the app fill the intent that a tap on a missed-call notification starts.
 */
public interface OnMissCallNotiClickListener {

    void onMissCallNotiClick(Context context, IMConstants.CallType callType, String remoteContact, Intent intent);
}
