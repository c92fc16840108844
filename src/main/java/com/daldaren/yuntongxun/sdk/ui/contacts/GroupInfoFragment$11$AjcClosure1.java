package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the name dialog's OK handler when SingleClickAspect lets the click proceed.
 */
public class GroupInfoFragment$11$AjcClosure1 extends AroundClosure
{
  public GroupInfoFragment$11$AjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    GroupInfoFragment$11.handleClick((GroupInfoFragment$11) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
