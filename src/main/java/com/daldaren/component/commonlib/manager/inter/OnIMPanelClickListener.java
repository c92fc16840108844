package com.daldaren.component.commonlib.manager.inter;

import android.app.Activity;
import android.content.Intent;

/**
 * Click on an app-defined panel item of the chat input panel (MessageInputFragment): the item's
 * title, the chat's remote user name, optional user data, the activity and an intent to fill.
 */
public interface OnIMPanelClickListener {

    void onClick(int titleRes, String remoteUsername, String userData, Activity activity, Intent intent);
}
