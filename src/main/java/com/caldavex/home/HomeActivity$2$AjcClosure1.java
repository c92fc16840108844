package com.caldavex.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeActivity$2$AjcClosure1
  extends AroundClosure
{
  public HomeActivity$2$AjcClosure1(Object[] args)
  {
    super(args);
  }

  /**
   * Unpacks the listener, view and join point in the order onClick packed them.
   */
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    HomeActivity$2.onClickBody((HomeActivity$2)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
