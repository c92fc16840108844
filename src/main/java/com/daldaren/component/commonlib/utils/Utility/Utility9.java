/*
 * Uppercases with Locale.ROOT, so the result no longer depends on the device language as it does
 * in Utility4. Null still maps to null.
 */
package com.daldaren.component.commonlib.utils.Utility;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.Locale;

/*
 * Utilities for Android 2.3 and above.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Utility9 extends Utility8 {

	@Override
	public CharSequence toUpperCase(CharSequence charSequence) {
		return charSequence == null ? null : charSequence.toString().toUpperCase(Locale.ROOT);
	}

}
