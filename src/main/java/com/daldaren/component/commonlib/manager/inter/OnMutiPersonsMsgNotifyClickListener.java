package com.daldaren.component.commonlib.manager.inter;

import android.content.Context;
import android.content.Intent;

import com.daldaren.component.commonlib.manager.IMConstants;

/**
 * Lets the app fill the intent of a message notification that stands for several senders.
 */
public interface OnMutiPersonsMsgNotifyClickListener {

    void onMutiPersonsMsgNotifyClick(Context context, IMConstants.NofiType type, String[] senders, Intent intent);
}
