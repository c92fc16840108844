/*
 * Handles taps on the exchange button of an adapter row by routing them through SingleClickAspect.
 * onClick builds a join point from the static part that the static block prepares. It packs this
 * listener, the view and the join point into an ExchangeClickClosure and passes it to aroundClick.
 * If the aspect runs the closure, showExchangeSuccess shows a long toast using the adapter's
 * context.
 */
package com.caldavex.ui.mine;

import android.view.View;
import android.widget.Toast;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.utils.ToastHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ExchangeClickListener implements View.OnClickListener {

  public final TrafficExchangeAdapter adapter;

  public ExchangeClickListener(TrafficExchangeAdapter adapter) {
    this.adapter = adapter;
  }

   public static final void showExchangeSuccess(ExchangeClickListener listener,
                                         View view, JoinPoint joinPoint) {
    ToastHelper.show(TrafficExchangeAdapter.getContext(listener.adapter),"兑换成功！",Toast.LENGTH_LONG);

  }

  /**
   * Null until the static block below runs initJoinPoints; onClick reads it on every click.
   */
  public static JoinPoint.StaticPart clickJoinPoint = null;

  // Must follow the field initializer above so the join point is not reset to null
  static {
    initJoinPoints();
  }

  public static void initJoinPoints() {
    Factory factory = new Factory("TrafficExchangeAdapter.java", ExchangeClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.mine.TrafficExchangeAdapter$1", "android.view.View", "v", "", "void"), 90);
  }


  @Override
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      // This order is the one ExchangeClickClosure.run reads: listener, view, join point.
      Object[] args = new Object[]{this, view, joinPoint};
      aspect.aroundClick(new ExchangeClickClosure(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
