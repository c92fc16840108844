/*
 * Carries a cell tap from SingleClickAspect's advice to handleClick. It casts the three state
 * slots in the order onClick filled them and ignores the args passed to run.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PickUpImageCellClickListenerAjcClosure1 extends AroundClosure {
	public PickUpImageCellClickListenerAjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		PickUpImageCellClickListener.handleClick((PickUpImageCellClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
