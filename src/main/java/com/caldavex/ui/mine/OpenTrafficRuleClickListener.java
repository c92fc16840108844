/*
 * Routes taps on the traffic rule text through SingleClickAspect and then opens the rule page.
 * onClick bundles this listener, the view and a fresh join point into a closure for aroundClick.
 * handleRuleClick opens the URL from DomainPreference.getFlowRuleUrl() in a web page.
 */
package com.caldavex.ui.mine;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.component.commonlib.utils.DomainPreference;
import com.daldaren.component.commonlib.utils.Log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 流量使用规则
  public class OpenTrafficRuleClickListener implements View.OnClickListener {

  public static JoinPoint.StaticPart ajc$tjp_0 = null;

  public final MyTrafficActivity activity;

  static {
    ajc$preClinit();
  }

  public OpenTrafficRuleClickListener(MyTrafficActivity activity) {
    this.activity = activity;
  }

  public static void ajc$preClinit() {
    Factory factory = new Factory("MyTrafficActivity.java", OpenTrafficRuleClickListener.class);
    // The static part records an onClick(View) execution for the join points built in onClick.
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.mine.MyTrafficActivity$4", "android.view.View", "v", "", "void"), 257);
  }

  @Override
  public void onClick(View v) {
    try {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
      SingleClickAspect aspect = SingleClickAspect.aspectOf();
      Object[] args = new Object[]{this, v, joinPoint};
      // The handler runs only through this closure, when the aspect runs it.
      aspect.aroundClick(new OpenTrafficRuleClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public static final void handleRuleClick(OpenTrafficRuleClickListener listener, View v, JoinPoint joinPoint) {
    Log.info("MyTrafficActivity", "strUrl: " + MyTrafficActivity.getBuyUrl(listener.activity));
    // The page opened does not depend on buyUrl; the log line above only records it.
    EduWebUtils.startWeb(MyTrafficActivity.getActivityContext(listener.activity), DomainPreference.getFlowRuleUrl());
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
