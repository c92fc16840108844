/*
 * Handles the OK button of the short-password warning shown after login. onClick does not act
 * directly: it packs itself, the view and a join point into a closure and hands it to
 * SingleClickAspect.aroundClick, which decides whether the closure runs. When it runs, onClickBody
 * closes the dialog and the login screen and opens the password change screen.
 */
package com.caldavex.wizards;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.ui.prefs.user.ChangePwdActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChangeShortPasswordClickListener implements View.OnClickListener {
	/**
	 * Built once by the static initializer and reused for each click's join point.
	 */
	public static JoinPoint.StaticPart onClickStaticPart = null;
	public final LoginActivity loginActivity;
	public final Dialog dialog;
	public final String password;
	public final String username;

	public ChangeShortPasswordClickListener(final LoginActivity loginActivity, final Dialog dialog, final String password, final String username) {
		this.loginActivity = loginActivity;
		this.dialog = dialog;
		this.password = password;
		this.username = username;
	}

	@Override
	public void onClick(final View v) {
		try {
			JoinPoint joinPoint = Factory.makeJP(ChangeShortPasswordClickListener.onClickStaticPart, this, this, v);
			final SingleClickAspect aspect = SingleClickAspect.aspectOf();
			aspect.aroundClick(new ChangeShortPasswordClickListenerAjcClosure1(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Passes any Throwable from the aspect on unchanged, including checked ones, without
			// declaring them.
			throw rethrow$(throwable);
		}
	}

	static {
		ajc$preClinit();
	}

	public static void ajc$preClinit() {
		final Factory factory = new Factory("LoginActivity.java", ChangeShortPasswordClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.wizards.LoginActivity$1", "android.view.View", "v", "", "void"), 68);
	}

	/**
	 * Dismisses before finishing, then passes the just-used password and name with
	 * need_current_pwd false, so the next screen does not ask for the current password again.
	 */
	public static final void onClickBody(final ChangeShortPasswordClickListener listener, final View view, final JoinPoint joinPoint) {
		listener.dialog.dismiss();
		listener.loginActivity.finish();
		listener.loginActivity.startActivity(new Intent(listener.loginActivity, ChangePwdActivity.class).putExtra("need_current_pwd", false).putExtra("current_pwd", listener.password).putExtra("current_name", listener.username));
	}

	// 将受检异常原样抛出
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, so the cast is unchecked and the
		// original throwable propagates as is.
		throw (T) thrown;
	}
}
