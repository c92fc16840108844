/*
 * Routes taps on the send row through SingleClickAspect and then opens
 * TrafficSendOrRechargeActivity. onClick packs this listener, the view and a new join point into a
 * closure for aroundClick, and the closure calls handleSendClick.
 */
package com.caldavex.ui.mine;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 赠送流量
  public class OpenTrafficSendClickListener implements View.OnClickListener {

  public static JoinPoint.StaticPart ajc$tjp_0 = null;

  /**
   * The activity whose trafficSize is read at tap time.
   */
  public final MyTrafficActivity activity;

  static {
    ajc$preClinit();
  }

  public OpenTrafficSendClickListener(MyTrafficActivity activity) {
    this.activity = activity;
  }

  public static void ajc$preClinit() {
    Factory factory = new Factory("MyTrafficActivity.java", OpenTrafficSendClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.mine.MyTrafficActivity$5", "android.view.View", "v", "", "void"), 268);
  }

  @Override
  public void onClick(View v) {
    try {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] args = new Object[]{this, v, joinPoint};
      aspect.aroundClick(new OpenTrafficSendClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public static final void handleSendClick(OpenTrafficSendClickListener listener, View v, JoinPoint joinPoint) {
    MyTrafficActivity activity = listener.activity;
    // Passes 1, where the recharge listener passes 2. The total is read at the moment of the tap,
    // so it is 0 until loading succeeds.
    TrafficSendOrRechargeActivity.launch(activity, 1, MyTrafficActivity.getTrafficSize(activity));
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Unchecked erased cast, so the original throwable leaves onClick unchanged.
    throw (T) thrown;
  }
}
