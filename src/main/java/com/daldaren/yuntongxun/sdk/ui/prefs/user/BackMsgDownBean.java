package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * Answer of the message backup lookup (recent/getMsgFile): where the backup file of the user's
 * messages can be downloaded.
 */
public class BackMsgDownBean implements IGsonEntity {
    public String url;
}
