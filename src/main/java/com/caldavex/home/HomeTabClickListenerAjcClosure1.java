/*
 * Holds the listener, view and join point as its state. When the aspect proceeds, run unpacks them
 * and calls HomeTabClickListener.onClickBody, ignoring its own args.
 */
package com.caldavex.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeTabClickListenerAjcClosure1
  extends AroundClosure
{
  public HomeTabClickListenerAjcClosure1(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    HomeTabClickListener.onClickBody((HomeTabClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
