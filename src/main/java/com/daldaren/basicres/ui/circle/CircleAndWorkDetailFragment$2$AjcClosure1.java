package com.daldaren.basicres.ui.circle;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CircleAndWorkDetailFragment$2$AjcClosure1 extends AroundClosure {
  public CircleAndWorkDetailFragment$2$AjcClosure1(Object[] args) {
    super(args);
  }

  /**
   * Unpacks the listener, view and join point from state and runs the editor click body.
   */
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CircleAndWorkDetailFragment$2.onClickAction((CircleAndWorkDetailFragment$2)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
