/*
 * Handles taps on the buy row by routing them through SingleClickAspect before opening the buy
 * link. onClick wraps this listener, the view and a fresh join point in a closure and hands it to
 * the aspect's aroundClick. handleBuyClick runs when that closure is run, and opens buyUrl in a
 * web page only if it is not empty.
 */
package com.caldavex.ui.mine;

import android.text.TextUtils;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.component.commonlib.utils.Log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 购买流量
  public class OpenTrafficBuyClickListener implements View.OnClickListener {

  /**
   * Filled once by the static initializer and reused for the join point of every click.
   */
  public static JoinPoint.StaticPart ajc$tjp_0 = null;

  public final MyTrafficActivity activity;

  static {
    ajc$preClinit();
  }

  public OpenTrafficBuyClickListener(MyTrafficActivity activity) {
    this.activity = activity;
  }

  public static void ajc$preClinit() {
    Factory factory = new Factory("MyTrafficActivity.java", OpenTrafficBuyClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.mine.MyTrafficActivity$7", "android.view.View", "v", "", "void"), 283);
  }

  @Override
  public void onClick(View v) {
    try {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] args = new Object[]{this, v, joinPoint};
      // Any throwable from the aspect or the handler is passed on unchanged by rethrow.
      aspect.aroundClick(new OpenTrafficBuyClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public static final void handleBuyClick(OpenTrafficBuyClickListener listener, View v, JoinPoint joinPoint) {
    Log.info("MyTrafficActivity", "strUrl: " + MyTrafficActivity.getBuyUrl(listener.activity));
    // An empty URL, which is the state before loadBuyUrl has found one, makes the tap do nothing.
    if(!TextUtils.isEmpty(MyTrafficActivity.getBuyUrl(listener.activity))) {
      EduWebUtils.startWeb(MyTrafficActivity.getActivityContext(listener.activity), MyTrafficActivity.getBuyUrl(listener.activity));
    }

  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is unchecked and erased, so the original throwable propagates as is; the return
    // type only lets callers write throw.
    throw (T) thrown;
  }
}
