/*
 * Holds the state array built in GroupInfoTakePhotoClickListener.onClick and turns it into a
 * handleClick call when run.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the camera button's handler when SingleClickAspect lets the click proceed.
 */
public class GroupInfoTakePhotoClickListenerAjcClosure1 extends AroundClosure
{
  public GroupInfoTakePhotoClickListenerAjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // Reads this.state, not args. Slot 0 is the listener, slot 1 the view and slot 2 the join
    // point.
    GroupInfoTakePhotoClickListener.handleClick((GroupInfoTakePhotoClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
