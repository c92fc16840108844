package com.daldaren.component.commonlib.manager.inter;

import android.content.Context;
import android.content.Intent;

import com.daldaren.component.commonlib.manager.IMConstants;

/**
 * Lets the app fill the intent that a tap on a new-message notification starts.
 */
public interface OnMsgNotificationClickListener {

    void onMsgNotificationClick(Context context, IMConstants.NofiType type, String threadId, Intent intent);
}
