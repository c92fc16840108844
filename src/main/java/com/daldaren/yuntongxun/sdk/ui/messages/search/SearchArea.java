/*
 * Lists the search categories, each with a label string resource and a maxCount result limit.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import com.daldaren.yuntongxun.sdk.R;

import java.io.Serializable;

public enum SearchArea implements Serializable{
    CONTACTS(R.string.mixed_search_area_contact),
    GROUP(R.string.mixed_search_area_group),
    PUBLIC_ACCOUNT(R.string.mixed_search_area_public_account),
    MESSAGE_RECORD(R.string.mixed_search_area_message_record),
    SINGLE_MESSAGE_RECORD(R.string.mixed_search_area_message_record,20);

    public final int labelResId;
    public final int maxCount;

    private SearchArea(int labelResId, int maxCount) {
        this.labelResId = labelResId;
        this.maxCount = maxCount;
    }

    /**
     * Areas given only a label get a limit of 5. SINGLE_MESSAGE_RECORD reuses the message-record
     * label but sets 20.
     */
    private SearchArea(int labelResId) {
        this.labelResId = labelResId;
        this.maxCount = 5;
    }
}
