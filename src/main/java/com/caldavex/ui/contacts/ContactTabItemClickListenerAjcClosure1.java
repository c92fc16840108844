/*
 * Unpacks the state array built by ContactTabItemClickListener.onItemClick and calls
 * handleItemClick with it. run ignores its args parameter and uses only the state captured at
 * construction, always returning null because the handler returns nothing.
 */
package com.caldavex.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ContactTabItemClickListenerAjcClosure1 extends AroundClosure {
  public ContactTabItemClickListenerAjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object listener = state[0];
    AdapterView parent = (AdapterView) state[1];
    View view = (View) state[2];
    // Slots 3 and 4 hold the boxed position and id and are unboxed back to int and long.
    int position = Conversions.intValue(state[3]);
    long id = Conversions.longValue(state[4]);
    JoinPoint joinPoint = (JoinPoint) state[5];

    ContactTabItemClickListener.handleItemClick((ContactTabItemClickListener) listener, parent, view, position, id, joinPoint);
    return null;
  }
}
