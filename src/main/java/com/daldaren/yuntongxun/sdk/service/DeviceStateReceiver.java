/*
 * Reacts to system and app broadcasts. On boot it checks the start-on-boot preference and, when
 * that is set, writes a warning log. Package and account-activation broadcasts are ignored, and
 * the nightly action applies an update through NightlyUpdater.
 */
package com.daldaren.yuntongxun.sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.yuntongxun.sdk.utils.NightlyUpdater;

public class DeviceStateReceiver extends BroadcastReceiver {

    public static final String LOG_TAG = "Device State";

    public static final String ACTION_APPLY_NIGHTLY =
            "com.daldaren.yuntongxun.sdk.action.APPLY_NIGHTLY";

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferencesWrapper preferencesWrapper = PreferencesWrapper.getInstance(context);
        String action = intent.getAction();

        // The package broadcasts below are matched ignoring case, while the boot,
        // account-activation and nightly actions must match exactly.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            // Only logs here; the receiver itself starts nothing.
            if (preferencesWrapper.shouldStartOnBoot()) {
                Log.warn(LOG_TAG, "Try to start service if not already started");
            }
        }
        else if (action.equals(SipManager.activateAccountsAction)
                || Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action)
                || Intent.ACTION_PACKAGE_REMOVED.equalsIgnoreCase(action)) {
            // Nothing to do for account activation and package changes.
        } else if (ACTION_APPLY_NIGHTLY.equals(action)) {
            Log.warn(LOG_TAG, "onReceive() action: " + action);
            // A new NightlyUpdater is built from the broadcast's context each time the nightly
            // action arrives.
            new NightlyUpdater(context).applyUpdate();
        }
    }

}
