/*
 * Handles the toolbar navigation click. onClick wraps the event in an AspectJ join point built
 * from the static part made at class load, and passes it to SingleClickAspect's around advice
 * through a closure. onClickAction hides the soft keyboard and posts BasicToolBarFinishRunnable.
 */
package com.daldaren.component.commonlib.app;

import android.os.Handler;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BasicToolBarNavigationClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final BasicTooBarObject toolBarObject;

    static {
        initFactory();
    }

    public BasicToolBarNavigationClickListener(BasicTooBarObject toolBarObject) {
        this.toolBarObject = toolBarObject;
    }

    public static void initFactory() {
        Factory factory = new Factory("BasicTooBarObject.java", BasicToolBarNavigationClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.component.commonlib.app.BasicTooBarObject$1", "android.view.View", "v", "", "void"), 149);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            singleClickAspect.aroundSingleClick(new BasicToolBarNavigationClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void onClickAction(BasicToolBarNavigationClickListener listener, View view, JoinPoint joinPoint) {
        listener.toolBarObject.activity.hiddenSoft();
        // The zero-delay post runs the runnable on a later pass of the current thread's looper,
        // after this click handler has returned.
        final Handler handler = new Handler();
        handler.postDelayed(new BasicToolBarFinishRunnable(listener), 0);
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable, checked or not, propagates
        // unwrapped; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
