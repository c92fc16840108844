/*
 * Click listener on the controller's play/pause button. onClick packs this listener, the view and
 * a join point into a closure and passes it to SingleClickAspect.aroundClick. togglePlayAdvice
 * runs only if that advice proceeds; it reads the controller's playing flag and calls stop or play
 * on the controller's Display.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SightVideoPlayPauseClickListener implements View.OnClickListener {
   public static JoinPoint.StaticPart onClickStaticPart;
   public final SightVideoDisplayContainerView.MediaController controller;

   static {
      initJoinPoints();
   }

   public SightVideoPlayPauseClickListener(SightVideoDisplayContainerView.MediaController controller) {
      this.controller = controller;
   }

   /**
    * Runs once, from the static block; every click reuses the static part built here.
    */
   public static void initJoinPoints() {
      Factory factory = new Factory("SightVideoDisplayContainerView.java", SightVideoPlayPauseClickListener.class);
      onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.widgets.sightvideo.SightVideoDisplayContainerView$MediaController$1", "android.view.View", "v", "", "void"), 228);
   }

   // click body, run through SingleClickAspect: stops when playing, otherwise starts playback
   public static final void togglePlayAdvice(SightVideoPlayPauseClickListener listener, View v, JoinPoint joinPoint) {
      // display is set only by the two-argument MediaController constructor; without it a click
      // does nothing. play is given null rather than a PlayCallback.
      if (listener.controller.display != null) {
         if (listener.controller.playing) {
            listener.controller.display.stop();
         } else {
            listener.controller.display.play((PlayCallback)null);
         }
      }

   }

   public void onClick(View v) {
      try {
         // A fresh join point is made for each click, pairing the shared static part with this
         // listener and the clicked view.
         JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         Object[] closureArgs = new Object[]{this, v, joinPoint};
         aspect.aroundClick((new SightVideoPlayPauseClickListenerAjcClosure1(closureArgs)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
