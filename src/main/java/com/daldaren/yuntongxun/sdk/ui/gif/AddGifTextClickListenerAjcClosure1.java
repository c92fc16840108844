/*
 * Holds the listener, clicked view and join point that AddGifTextClickListener.onClick packs, and
 * opens the expression list when the aspect runs it.
 */
package com.daldaren.yuntongxun.sdk.ui.gif;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddGifTextClickListenerAjcClosure1 extends AroundClosure {

	public AddGifTextClickListenerAjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// The slots follow the order onClick packs them in; the args parameter is not used.
		AddGifTextClickListener.openExpressionList((AddGifTextClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
