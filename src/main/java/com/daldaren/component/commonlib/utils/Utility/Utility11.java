/*
 * Honeycomb-level implementations that call the View, Drawable, PackageManager and PopupWindow
 * APIs directly where Utility4 could only stub or emulate them. UtilityWrapper.getInstance()
 * creates this class on API 11 to 13, and Utility14 and Utility16 extend it. Uppercasing and
 * long-press detection are inherited from earlier levels.
 */
package com.daldaren.component.commonlib.utils.Utility;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import com.daldaren.component.commonlib.utils.Log;

/*
 * Utilities backed by APIs added in Android 3.0 (API level 11).
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class  Utility11 extends Utility9 {
	@Override
	public void setActivated(View view, boolean activated) {
		view.setActivated(activated);
	}
	
	@Override
	public void jumpDrawablesToCurrentState(View view) {
		view.jumpDrawablesToCurrentState();
	}

	@Override
	public void jumpDrawableToCurrentState(Drawable drawable) {
		drawable.jumpToCurrentState();
	}
	
	@Override
	public Drawable getLogo(Context context) {
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		PackageManager packageManager = context.getPackageManager();
		Drawable logo = null;
		// The Activity's own manifest logo is tried first. If the context is not an Activity, the
		// name lookup fails, or no activity logo is set, the application logo is loaded instead,
		// and that may still be null.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			try {
				logo = packageManager.getActivityLogo(activity.getComponentName());
			} catch (PackageManager.NameNotFoundException e) {
				Log.logException("Utility", "Activity component name not found!", e);
			}
		}
		if (logo == null) {
			logo = applicationInfo.loadLogo(packageManager);
		}
		return logo;
	}
	
	@Override
	public PopupWindow createPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		return new PopupWindow(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
		return View.resolveSizeAndState(size, measureSpec, childMeasuredState);
	}

	@Override
	public int getMeasuredState(View view) {
		return view.getMeasuredState();
	}

	@Override
	public int combineMeasuredStates(int curState, int newState) {
		return View.combineMeasuredStates(curState, newState);
	}
	
	/**
	 * This level always reports a menu key. Utility14 replaces this with the ViewConfiguration
	 * answer.
	 */
	@Override
	public boolean hasPermanentMenu(ViewConfiguration config) {
		return true;
	}
}
