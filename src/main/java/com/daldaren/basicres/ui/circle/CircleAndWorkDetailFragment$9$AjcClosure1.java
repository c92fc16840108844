package com.daldaren.basicres.ui.circle;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CircleAndWorkDetailFragment$9$AjcClosure1 extends AroundClosure {
  public CircleAndWorkDetailFragment$9$AjcClosure1(Object[] args) {
    super(args);
  }

  /**
   * Unpacks the listener, view and join point from state and runs the avatar body.
   */
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CircleAndWorkDetailFragment$9.onAvatarAction((CircleAndWorkDetailFragment$9)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
