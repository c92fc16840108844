/*
 * Runs a delete tap once SingleClickAspect's advice proceeds. It rebuilds the listener, view and
 * join point from state in onClick's slot order and never reads args.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareFileDeleteClickListenerAjcClosure1 extends AroundClosure {
	public ShareFileDeleteClickListenerAjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ShareFileDeleteClickListener.handleDeleteClick((ShareFileDeleteClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
