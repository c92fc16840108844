/*
 * Only the menu-key check changes at this level: it asks ViewConfiguration.hasPermanentMenuKey()
 * instead of returning the fixed true from Utility11.
 */
package com.daldaren.component.commonlib.utils.Utility;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewConfiguration;

/**
 * Utilities for Android 4.0 and above.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class  Utility14 extends Utility11 {

	@Override
	public boolean hasPermanentMenu(ViewConfiguration config) {
		return config.hasPermanentMenuKey();
	}
}
