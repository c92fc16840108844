/*
 * Click handler for one selected-contact item that runs the click through AspectJ around advice
 * instead of calling the item listener directly. A single static join-point descriptor is built
 * when the class loads. Each click builds a JoinPoint, packs the listener, view and join point
 * into a closure, and passes it to SingleClickAspect.aroundJoinPoint. The adapter's
 * OnItemClickListener is reached only when that closure runs handleClick with the stored position.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RSelectedContactsItemClickListener implements View.OnClickListener {
   /**
    * Shared by all instances and set by the static initializer before any constructor or onClick
    * can run.
    */
   public static JoinPoint.StaticPart clickJoinPoint = null;

   public final RSelectedContactsAdapter adapter;
   public final int position;

   static {
      initJoinPoints();
   }

   public RSelectedContactsItemClickListener(RSelectedContactsAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   public static void initJoinPoints() {
      Factory factory = new Factory("RSelectedContactsAdapter.java", RSelectedContactsItemClickListener.class);
      // Describes a public onClick(View) returning void, as the static part that makeJP builds
      // every join point from.
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.RSelectedContactsAdapter$1", "android.view.View", "v", "", "void"), 57);
   }

   public static final void handleClick(RSelectedContactsItemClickListener listener, View view, JoinPoint joinPoint) {
      // Looks the item listener up at click time and passes the position captured when the item
      // was bound.
      RSelectedContactsAdapter.getItemClickListener(listener.adapter).onItemClick(listener.position, view);
   }

   // Routes the click through SingleClickAspect
   @Override
   public void onClick(View view) {
      try {
         // The listener is both this and target, and the clicked view is the single argument.
         JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         Object[] args = new Object[]{this, view, joinPoint};
         // The closure takes its state from args, in the order listener, view, join point, which
         // run relies on.
         aspect.aroundJoinPoint((new RSelectedContactsItemClickListenerAjcClosure1(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         // Any Throwable from the advice, checked or not, is rethrown unchanged even though
         // onClick declares none.
         throw sneakyThrow(throwable);
      }
   }

   // Rethrows a checked throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Erasure turns the cast into a no-op, so the original throwable is thrown as is. The method
      // never returns, and its return type only lets callers write throw.
      throw (T) thrown;
   }
}
