/*
 * Handles taps on the card save button. Each click is wrapped in a closure and handed to
 * SingleClickAspect.aroundClick. When that advice proceeds, MyCardSaveClickListenerAjcClosure1
 * calls collectCardsFromViews, which reads every filled row of the activity's card list, builds
 * the request and sends it. The static join-point description is set up once, when the class
 * loads.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.remote.users.CardProperty;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 保存名片按钮的点击事件，点击经 SingleClickAspect 处理后再收集各项名片
public class MyCardSaveClickListener
  implements View.OnClickListener
{
  public static JoinPoint.StaticPart ajc$tjp_0 = null;
  public final MyCardListActivity activity;

  /**
   * Runs before any instance exists, so ajc$tjp_0 is set before onClick passes it to
   * Factory.makeJP.
   */
  static
  {
    ajc$preClinit();
  }

  public MyCardSaveClickListener(MyCardListActivity activity)
  {
    this.activity = activity;
  }

  public static void ajc$preClinit()
  {
    Factory localFactory = new Factory("MyCardListActivity.java", MyCardSaveClickListener.class);
    ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MyCardListActivity$1", "android.view.View", "v", "", "void"), 123);
  }

  @Override
  public void onClick(View paramView)
  {
    try
    {
      JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
      SingleClickAspect localSingleClickAspect = SingleClickAspect.aspectOf();
      // This order must match the indices MyCardSaveClickListenerAjcClosure1.run reads: listener,
      // view, join point.
      Object[] arrayOfObject = new Object[] { this, paramView, localJoinPoint };
      // Whether collectCardsFromViews runs at all is decided inside aroundClick.
      localSingleClickAspect.aroundClick(new MyCardSaveClickListenerAjcClosure1(arrayOfObject).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable thrown)
    {
      // Rethrows the original Throwable, checked or not, without wrapping it.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads only listener.activity; the view and join point are carried along for the advice. Rows
   * with empty edit text are skipped, and a row without a label TextView gives a property with a
   * null name. With an empty cardLayout nothing is sent; if rows exist but all are empty, a
   * request with zero-length arrays is still built and sent.
   */
  public static final void collectCardsFromViews(MyCardSaveClickListener listener, View v, JoinPoint joinPoint)
  {
    int count = listener.activity.cardLayout.getChildCount();
    if(count > 0) {
      List<CardProperty> tempCardProperties = new ArrayList<>();
      for(int i = 0; i < count; i ++) {
        LinearLayout child = (LinearLayout) listener.activity.cardLayout.getChildAt(i);
        LinearLayout layout = (LinearLayout) child.getChildAt(0);
        if (null != layout) {
          EditText editText = (EditText) layout.getChildAt(1);
          TextView textView = (TextView) layout.getChildAt(0);
          if (null != editText && !TextUtils.isEmpty(editText.getText().toString())) {
            CardProperty cardProperty = new CardProperty();
            cardProperty.propertyValue = editText.getText().toString();
            if (null != textView) {
              cardProperty.propertyName = textView.getText().toString();
            }
            tempCardProperties.add(cardProperty);
          }
        }
      }
      MyCardListActivity.buildRequestFor(listener.activity, tempCardProperties);
      MyCardListActivity.sendCardRequestFor(listener.activity);
    }
  }

  // 不声明受检异常而原样抛出
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The cast to the type parameter is unchecked at run time, and T is inferred as
    // RuntimeException at the call, so checked throwables pass without a throws clause; the method
    // never returns normally.
    throw (T) thrown;
  }
}
