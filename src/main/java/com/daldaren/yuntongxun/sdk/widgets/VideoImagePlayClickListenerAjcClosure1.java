/*
 * Carries the click's listener, view and join point in its state array, and when the around advice
 * proceeds, calls onViewClicked with them in that order; the args passed to run are ignored.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoImagePlayClickListenerAjcClosure1 extends AroundClosure {
  public VideoImagePlayClickListenerAjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    VideoImagePlayClickListener.onViewClicked((VideoImagePlayClickListener) state[0],(View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
