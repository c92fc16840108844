/*
 * Unpacks the listener, view and join point stored by ContactTitleClickListener.onClick and calls
 * handleClick with them. It ignores run's args parameter and always returns null.
 */
package com.caldavex.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactTitleClickListenerAjcClosure1 extends AroundClosure {
  public ContactTitleClickListenerAjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object listener = state[0];
    View view = (View) state[1];
    JoinPoint joinPoint = (JoinPoint) state[2];

    ContactTitleClickListener.handleClick((ContactTitleClickListener) listener, view, joinPoint);
    return null;
  }
}
