/*
 * Callbacks a host implements to learn which view, SIP profile or alphabet bar was selected, and
 * which letter text to show.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.yuntongxun.sdk.utils.QuickAlphabeticBar;

/**
 * 回调
 */
public interface Callback {
    public void onViewSelected(View selectedView);
    public void onProfileSelected(SipProfile accountInfo);
    public void onAlphabeticBarSelected(QuickAlphabeticBar quickAlphabeticBar);
    public void setSelectedText(String alphabet);
}
