/*
 * Around closure whose state holds the listener, view and join point in that order; run ignores
 * its argument, calls togglePlayAdvice with that state and returns null.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SightVideoPlayPauseClickListenerAjcClosure1 extends AroundClosure {
   public SightVideoPlayPauseClickListenerAjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      SightVideoPlayPauseClickListener.togglePlayAdvice((SightVideoPlayPauseClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
