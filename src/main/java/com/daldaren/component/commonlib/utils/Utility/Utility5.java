/*
 * Replaces the Utility4 long-press answer, which is always false, with the KeyEvent's own
 * long-press flag. UtilityWrapper.getInstance() picks this class on API 5 and 6.
 */
package com.daldaren.component.commonlib.utils.Utility;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.KeyEvent;

/**
 * Utilities for Android 2.0 and above.
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class  Utility5 extends Utility4 {
	
	@Override
	public boolean isLongPress(KeyEvent event) {
		return event.isLongPress();
	}
}
