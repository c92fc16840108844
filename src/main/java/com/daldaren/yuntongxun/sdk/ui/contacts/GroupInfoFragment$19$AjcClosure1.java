package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the confirm handler for dissolving or quitting when SingleClickAspect lets the click
 * proceed.
 */
public class GroupInfoFragment$19$AjcClosure1 extends AroundClosure
{
  public GroupInfoFragment$19$AjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    GroupInfoFragment$19.handleClick((GroupInfoFragment$19) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
