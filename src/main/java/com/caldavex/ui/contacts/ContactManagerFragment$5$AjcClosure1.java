package com.caldavex.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that passes onClick's arguments to the around advice. The state indices follow the array
 * built in onClick.
 */
public class ContactManagerFragment$5$AjcClosure1 extends AroundClosure {
  public ContactManagerFragment$5$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object listener = state[0];
    View view = (View) state[1];
    JoinPoint joinPoint = (JoinPoint) state[2];

    ContactManagerFragment$5.handleClick((ContactManagerFragment$5) listener, view, joinPoint);
    // null because onClick returns nothing.
    return null;
  }
}
