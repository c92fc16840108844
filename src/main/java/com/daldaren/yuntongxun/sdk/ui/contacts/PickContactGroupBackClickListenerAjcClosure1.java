/*
 * Continues a click for the aspect by unpacking the listener, view and join point from its state
 * and passing them to performFinish.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PickContactGroupBackClickListenerAjcClosure1 extends AroundClosure {
	public PickContactGroupBackClickListenerAjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// The state array is the one built in onClick, in the same order.
		Object[] state = this.state;
		PickContactGroupBackClickListener.performFinish((PickContactGroupBackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
