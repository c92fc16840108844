/*
 * Closure handed to SingleClickAspect; running it unpacks the listener, view and join point from
 * the state given at construction and forwards them to ExpressionSyncClickListener.handleClick.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExpressionSyncClickListenerAjcClosure1 extends AroundClosure {
  public ExpressionSyncClickListenerAjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // Reads the stored state rather than the run argument, so the array passed to run is ignored.
    Object[] state = this.state;
    ExpressionSyncClickListener.handleClick((ExpressionSyncClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
