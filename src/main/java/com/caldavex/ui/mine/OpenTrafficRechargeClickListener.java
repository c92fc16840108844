/*
 * Routes taps on the recharge row through SingleClickAspect and then opens
 * TrafficSendOrRechargeActivity. onClick packs this listener, the view and a new join point into a
 * closure for aroundClick, and the closure calls handleRechargeClick.
 */
package com.caldavex.ui.mine;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 充值流量
  public class OpenTrafficRechargeClickListener implements View.OnClickListener {

  public static JoinPoint.StaticPart ajc$tjp_0 = null;

  public final MyTrafficActivity activity;

  static {
    // Builds the shared static join-point part when the class loads, before any click.
    ajc$preClinit();
  }

  public OpenTrafficRechargeClickListener(MyTrafficActivity activity) {
    this.activity = activity;
  }

  public static void ajc$preClinit() {
    Factory factory = new Factory("MyTrafficActivity.java", OpenTrafficRechargeClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.mine.MyTrafficActivity$6", "android.view.View", "v", "", "void"), 274);
  }

  @Override
  public void onClick(View v) {
    try {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] args = new Object[]{this, v, joinPoint};
      aspect.aroundClick(new OpenTrafficRechargeClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public static final void handleRechargeClick(OpenTrafficRechargeClickListener listener, View v, JoinPoint joinPoint) {
    MyTrafficActivity activity = listener.activity;
    // Passes 2, where the send listener passes 1, together with the total the activity holds at
    // tap time, which is 0 until loading succeeds.
    TrafficSendOrRechargeActivity.launch(activity, 2, MyTrafficActivity.getTrafficSize(activity));
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Unchecked erased cast, so the throwable leaves unchanged whether or not it is checked.
    throw (T) thrown;
  }
}
