package com.caldavex.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure that carries onItemClick's arguments into the around advice. The state indices must
 * match the array built in onItemClick.
 */
public class ContactManagerFragment$3$AjcClosure1 extends AroundClosure {
  public ContactManagerFragment$3$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object listener = state[0];
    AdapterView parent = (AdapterView) state[1];
    View view = (View) state[2];
    int position = Conversions.intValue(state[3]);
    long id = Conversions.longValue(state[4]);
    JoinPoint joinPoint = (JoinPoint) state[5];

    ContactManagerFragment$3.handleItemClick((ContactManagerFragment$3) listener, parent, view, position, id, joinPoint);
    // null because onItemClick returns nothing.
    return null;
  }
}
