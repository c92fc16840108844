package com.daldaren.yuntongxun.sdk.utils;

import android.content.Context;
import android.content.Intent;

import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.utils.Log;

/**
 * 用户注销
 * 
 */
public class LogoutUtils {

	public static volatile LogoutUtils instance;

	/**
	 * Singleton
	 * 
	 * @return Instance
	 */
	public static LogoutUtils getInstance() {
		// Double-checked locking on the class, with a volatile field so the instance is published
		// fully built.
		if (instance == null) {
			synchronized (LogoutUtils.class) {
				if (instance == null) {
					instance = new LogoutUtils();
				}
			}
		}
		return instance;
	}

	private void performLogout(Context context, boolean isUnAuth) {
		MyeManager.getInstance().logout();
		
		// Only the unauthenticated case opens the login screen. FLAG_ACTIVITY_NEW_TASK lets this
		// start from a context that is not an Activity.
		if (isUnAuth) {
			Intent intent = new Intent(SipManager.loginActivityAction);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Sends the user to the launcher; a failed start is only logged.
	 */
	public static void goToHome(Context context) {
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(homeIntent);
		} catch (Exception e) {
			Log.logException("", "", e);
		}
	}

	/**
	 * The one-argument form always treats the logout as unauthenticated, so the login screen is
	 * opened.
	 */
	public void logout(Context context) {
		logout(context, true);
	}

	/**
	 * 退出登录
	 * 
	 * @param context
	 *            上下文
	 * @param isUnAuth
	 *            是否未注册
	 */
	public void logout(Context context, boolean isUnAuth) {
		performLogout(context, isUnAuth);
	}

	public static void registerActivity(BasicAppComapctActivity activity) {
		MyeManager.getInstance().registerActivity(activity);
	}

}
