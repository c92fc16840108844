package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the pin switch's click handler when SingleClickAspect lets the click proceed.
 */
public class GroupInfoFragment$1$AjcClosure1 extends AroundClosure
{
  public GroupInfoFragment$1$AjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The state indices must match the order filled in onClick.
    GroupInfoFragment$1.handleClick((GroupInfoFragment$1) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
