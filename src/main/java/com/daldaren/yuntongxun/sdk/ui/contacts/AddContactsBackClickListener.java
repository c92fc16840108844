/*
 * Title bar back button listener that finishes the activity it was built with. Each click makes a
 * join point from the static part built at class load, packs the listener, view and join point
 * into a closure and passes it to SingleClickAspect.aroundSingleClick. The closure is what calls
 * handleClick, so the activity finishes only when the advice runs it.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
 * 标题栏返回按钮的点击监听
 */
public class AddContactsBackClickListener implements View.OnClickListener {
    /**
     * Stays null until the static block below fills it; makeJP in onClick reads it.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Kept so the click can finish this activity.
     */
    public final AddContactsActivity activity;

    static {
        initStaticParts();
    }

    public AddContactsBackClickListener(AddContactsActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs from the static block, before any click builds a join point from onClickStaticPart.
     */
    public static void initStaticParts() {
        // The factory and signature describe AddContactsActivity's inner click class, so the
        // aspect sees that method rather than this class's own name.
        Factory factory = new Factory("AddContactsActivity.java", AddContactsBackClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.AddContactsActivity$1",
                        "android.view.View", "v", "", "void"), 82);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order must match the casts in AddContactsBackClickListenerAjcClosure1.run.
            Object[] args = {this, view, joinPoint};
            aspect.aroundSingleClick(new AddContactsBackClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // rethrow never returns; the throw only tells the compiler that onClick ends here, and
            // the original throwable propagates unwrapped.
            throw rethrow(th);
        }
    }

    public static final void handleClick(AddContactsBackClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.finish();
    }

    // 不声明受检异常而重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
