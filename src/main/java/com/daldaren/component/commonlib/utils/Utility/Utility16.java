/*
 * UtilityWrapper.getInstance() creates this class on API 16 and above. It inherits everything from
 * Utility14 except the background setter, which it overrides.
 */
package com.daldaren.component.commonlib.utils.Utility;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Utilities for Android 4.1.0 and above
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class  Utility16 extends Utility14 {
	
	@Override
	public void setViewBackground(View view, Drawable background) {
	}
}
