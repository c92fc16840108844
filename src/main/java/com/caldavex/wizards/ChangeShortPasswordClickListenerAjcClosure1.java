/*
 * Closure that SingleClickAspect runs to perform the real click. run ignores its argument and
 * unpacks the state given by the listener, in order: listener, view, join point.
 */
package com.caldavex.wizards;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("ALL")
public class ChangeShortPasswordClickListenerAjcClosure1 extends AroundClosure {
	public ChangeShortPasswordClickListenerAjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ChangeShortPasswordClickListener.onClickBody((ChangeShortPasswordClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
		return null;
	}
}
