/*
 * Tab button for the message tab: clearing its badge marks every message read, and the badge can
 * be dragged only while this tab is focused.
 */
package com.caldavex.home;

import android.content.Context;

import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.caldavex.api.HomeTabData;

public class HomeTabMessage extends HomeTabView {

    public HomeTabMessage(Context context, HomeTabData tabData, int pos, int totalCount) {
        super(context, tabData, pos, totalCount);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // Runs when the badge is dragged away; HomeTabView schedules this through AsyncTaskMgr
        // with subscribeOnIo.
        HttpMessageUtils.markAllMessagesRead(context);
    }

    @Override
    public void setHasFocus(boolean focus) {
        super.setHasFocus(focus);
        // Drag-to-clear is enabled only on the selected tab and removed when focus leaves.
        setSupportDrag(focus);
    }
}
