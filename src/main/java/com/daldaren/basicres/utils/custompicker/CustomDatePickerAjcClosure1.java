/*
 * AroundClosure that CustomDatePicker.onClick hands to SingleClickAspect. run ignores its argument
 * and calls handleClick with the picker, view and join point held in state.
 */
package com.daldaren.basicres.utils.custompicker;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomDatePickerAjcClosure1 extends AroundClosure { public CustomDatePickerAjcClosure1(Object[] args) { super(args); } 

@Override
public Object run(Object[] args) {
	Object[] state = this.state;
	CustomDatePicker.handleClick((CustomDatePicker)state[0],(View)state[1],(JoinPoint)state[2]);
	return null; }
}
