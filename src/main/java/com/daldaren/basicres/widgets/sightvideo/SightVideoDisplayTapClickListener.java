/*
 * Click listener on the display view that forwards taps to the container's performClick. onClick
 * does not call it directly: it builds an AspectJ join point and passes a closure holding this
 * listener, the view and the join point to SingleClickAspect.aroundClick, and performClickAdvice
 * runs only if that advice proceeds through the closure.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SightVideoDisplayTapClickListener implements View.OnClickListener {
   public static JoinPoint.StaticPart onClickStaticPart;
   public final SightVideoDisplayContainerView container;

   static {
      initJoinPoints();
   }

   public SightVideoDisplayTapClickListener(SightVideoDisplayContainerView container) {
      this.container = container;
   }

   /**
    * Runs once, from the static block, and builds the static join-point part that every onClick
    * reuses.
    */
   public static void initJoinPoints() {
      Factory factory = new Factory("SightVideoDisplayContainerView.java", SightVideoDisplayTapClickListener.class);
      onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.widgets.sightvideo.SightVideoDisplayContainerView$1", "android.view.View", "v", "", "void"), 76);
   }

   // click body, run through SingleClickAspect
   public static final void performClickAdvice(SightVideoDisplayTapClickListener listener, View v, JoinPoint joinPoint) {
      // The view and join point are unused; only the container is needed.
      listener.container.performClick();
   }

   public void onClick(View v) {
      try {
         // A fresh join point is made for each click, pairing the shared static part with this
         // listener and the clicked view.
         JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         Object[] closureArgs = new Object[]{this, v, joinPoint};
         aspect.aroundClick((new SightVideoDisplayTapClickListenerAjcClosure1(closureArgs)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
