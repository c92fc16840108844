/*
 * Lowest level of the version chain, chosen by UtilityWrapper.getInstance() below API 5, and the
 * base that every other level extends. Where the platform lacks a call, it returns a neutral value
 * instead: no activated state, no drawable jumps, false for long press and menu key, and zero
 * measured-state bits. The logo is read from the packaged manifest, and a popup style resource is
 * applied through a themed context.
 */
package com.daldaren.component.commonlib.utils.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import com.daldaren.component.commonlib.utils.Log;

import org.xmlpull.v1.XmlPullParser;

/*
 * Base implementation for the oldest supported SDK versions, mostly no-op
 * fallbacks. Subclasses for newer SDK versions override these methods.
 */
public class Utility4 extends UtilityWrapper {
	public static final boolean DEBUG = false;
	public static final String TAG = "Utility4";

	@Override
	public void setActivated(View view, boolean activated) {
	}
	
	@Override
	public void jumpDrawablesToCurrentState(View view) {
	}

	@Override
	public void jumpDrawableToCurrentState(Drawable drawable) {
	}

	@Override
	public Drawable getLogo(Context context) {
		int resourceId = 0;
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			resourceId = getManifestLogoId(activity);
		}
		// A non-Activity context, or a manifest with no application logo, leaves the id at 0 and
		// yields null without any resource lookup.
		return resourceId == 0 ? null : context.getResources().getDrawable(resourceId);
	}
	
	/**
	 * Helper function to parse the application attribute "logo" from AndroidManifest.
	 * Activity entries are scanned, but their logos are not used.
	 * 
	 * @param activity
	 * @return The resource id of the application logo, otherwise 0.
	 */
	public static int getManifestLogoId(Activity activity) {
		// The parser walks every event up to END_DOCUMENT, so a later application tag with a logo
		// would overwrite an earlier one. Any exception ends the walk and returns whatever id was
		// read so far, and the finally block closes the parser if it was opened.
		int logoId = 0;
		XmlResourceParser xpp = null;
		Context context = null;
		try {
			context = activity.createPackageContext(
					activity.getApplicationInfo().packageName, 0);
			xpp = context.getAssets().openXmlResourceParser("AndroidManifest.xml");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = xpp.getName();
					if ("application".equals(tag)) {
						// Attributes are read from last to first, and the break exits only this
						// attribute loop. getAttributeResourceValue returns the default 0 when the
						// value is not a resource reference.
						for (int i = xpp.getAttributeCount() - 1; i >= 0; --i) {
							String attr = xpp.getAttributeName(i);
							if ("logo".equals(attr)) {
								logoId = xpp.getAttributeResourceValue(i, 0);
								break;
							}
						}
					} else if ("activity".equals(tag)) {
						for (int i = xpp.getAttributeCount() - 1; i >= 0; --i) {
							String attr = xpp.getAttributeName(i);
							if ("logo".equals(attr)) {
								xpp.getAttributeResourceValue(i, 0);
							}
						}
					}
				}
				eventType = xpp.nextToken();
			}
		} catch (Exception e) {
			Log.logException("", "", e);
		} finally {
			if (xpp != null) {
				xpp.close();
			}
		}
		return logoId;
	}

	@Override
	public CharSequence toUpperCase(CharSequence charSequence) {
		// Uses the device's default locale, so the result can vary with the user's language.
		// Utility9 switches this to Locale.ROOT.
		return charSequence == null ? null : charSequence.toString().toUpperCase();
	}

	@Override
	public boolean isLongPress(KeyEvent event) {
		return false;
	}

	@Override
	public PopupWindow createPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// The three-argument constructor takes no style resource, so defStyleRes is applied as the
		// theme of a wrapping context instead.
		Context theContext = new ContextThemeWrapper (context, defStyleRes);
		return new PopupWindow(theContext, attrs, defStyleAttr);
	}

	@Override
	public int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
		// Drops childMeasuredState and returns only a size. For a size of 200 under an AT_MOST
		// spec of 150, the result is 150 with no MEASURED_STATE_TOO_SMALL bit.
		return View.resolveSize(size, measureSpec);
	}

	@Override
	public void setViewBackground(View view, Drawable background) {
		view.setBackgroundDrawable(background);
	}

	@Override
	public int combineMeasuredStates(int curState, int newState) {
		return newState;
	}

	@Override
	public int getMeasuredState(View view) {
		return 0;
	}

	@Override
	public boolean hasPermanentMenu(ViewConfiguration config) {
		return false;
	}
}
