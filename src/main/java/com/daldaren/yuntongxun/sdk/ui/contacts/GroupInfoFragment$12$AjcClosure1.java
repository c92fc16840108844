package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the name dialog's cancel handler when SingleClickAspect lets the click proceed.
 */
public class GroupInfoFragment$12$AjcClosure1 extends AroundClosure
{
  public GroupInfoFragment$12$AjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    GroupInfoFragment$12.handleClick((GroupInfoFragment$12) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
