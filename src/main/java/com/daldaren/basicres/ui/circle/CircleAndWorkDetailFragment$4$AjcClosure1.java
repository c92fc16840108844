package com.daldaren.basicres.ui.circle;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CircleAndWorkDetailFragment$4$AjcClosure1 extends AroundClosure {
  public CircleAndWorkDetailFragment$4$AjcClosure1(Object[] args) {
    super(args);
  }

  /**
   * Unpacks the listener, view and join point from state and runs the send body.
   */
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CircleAndWorkDetailFragment$4.onSendAction((CircleAndWorkDetailFragment$4)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
