package com.daldaren.component.commonlib.utils.Utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import com.daldaren.component.commonlib.utils.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*
 * Base of the version-specific utilities. getInstance() returns the
 * implementation that corresponds to the running system version.
 */
public abstract class UtilityWrapper
{
	/**
	 * Filled lazily by getInstance on first use and then reused.
	 */
	public static UtilityWrapper instance;
	
	/**
	 * Static helper method to get one correct version of Utility
	 */
	public static UtilityWrapper getInstance() {
		// Not synchronized, so two first calls racing may each build an instance; the last
		// assignment stays.
		if (instance == null) {
			// Checks run from newest to oldest and the first match wins.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				instance = new Utility16();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				instance = new Utility14();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				instance = new Utility11();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				instance = new Utility9();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				instance = new Utility8();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
				instance = new Utility7();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
				instance = new Utility5();
			} else {
				instance = new Utility4();
			}
		}
		return instance;
	}
	
	public abstract void setActivated(View view, boolean activated);
	
	public abstract void jumpDrawablesToCurrentState(View view);

	public abstract void jumpDrawableToCurrentState(Drawable drawable);
	
	public abstract Drawable getLogo(Context context);
	
	public abstract CharSequence toUpperCase(CharSequence charSequence);
	
	public abstract boolean isLongPress(KeyEvent event);
	
	public abstract PopupWindow createPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes);

	public abstract int resolveSizeAndState(int size, int measureSpec, int childMeasuredState);
	
	public abstract void setViewBackground(View view, Drawable background);
	
	public abstract int combineMeasuredStates(int curState, int newState);
	
	public abstract int getMeasuredState(View view);
	
	/**
	 * Returns whether a permanent menu key is treated as present on this device.
	 */
	public abstract boolean hasPermanentMenu(ViewConfiguration config);
	
	/////////////////////////////////////////////////////////////////////////////
	// Util methods
	/////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Invokes the method through reflection; reflection failures are logged
	 * and null is returned instead of throwing.
	 * @param method
	 * @param object
	 * @param params
	 * @return the result of invoke
	 */
	public static Object invokeSafely(Method method, Object object, Object... params) {
		// Null is also the result of a void method or one returning null, so null alone does not
		// mean failure.
		Object result = null;
		try {
			result = method.invoke(object, params);
		} catch (IllegalArgumentException e) {
			Log.logException("Safe invoke fail", "Invalid args", e);
		} catch (IllegalAccessException e) {
			Log.logException("Safe invoke fail", "Invalid access", e);
		} catch (InvocationTargetException e) {
			Log.logException("Safe invoke fail", "Invalid target", e);
		}
		return result;
	}
	
	/**
	 * Find a declared method in the superclasses of a specific class, below Object
	 * @param clazz
	 * @param name
	 * @param args
	 * @return the first superclass method with name, args
	 */
	public static Method findMethod(Class<?> clazz, String name, Class<?>... args) {
		// The search starts at the superclass: clazz's own declarations are never checked, and
		// Object ends the walk unchecked.
		Class<?> type = clazz.getSuperclass();
		while (type != Object.class) {
			try {
				// getDeclaredMethod matches only in the class that declares the method, so each
				// ancestor is tried in turn, nearest first.
				return type.getDeclaredMethod(name, args);
			} catch (NoSuchMethodException e) {
				type = type.getSuperclass();
			}
		}
		// Reached when no superclass below Object declares a method with this name and these exact
		// parameter types.
		throw new RuntimeException("Method not found " + name);
	}
}
