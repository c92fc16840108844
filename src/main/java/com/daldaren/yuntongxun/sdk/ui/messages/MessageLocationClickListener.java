/*
 * Handles a tap on a location message. onClick builds a join point for the click and passes
 * SingleClickAspect a closure. When the closure runs, openLocation hands the listener's
 * LocationMessage to LocationModuleUtils.navigateToLocation. The static part describing onClick is
 * built once when the class loads and is shared by all instances.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.LocationModuleUtils;
import com.daldaren.component.commonlib.api.LocationMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageLocationClickListener implements android.view.View.OnClickListener {
    /**
     * Null until the static initializer runs initJoinPoint.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final LocationMessage locationMessage;
    public final MessageAdapter messageAdapter;

    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("MessageAdapter.java", MessageLocationClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$14", "android.view.View", "v", "", "void"), 1854);
    }

    public MessageLocationClickListener(MessageAdapter messageAdapter, LocationMessage locationMessage) {
        this.messageAdapter = messageAdapter;
        this.locationMessage = locationMessage;
    }

    /**
     * Only the location message is used; view and join point are ignored.
     */
    public static final void openLocation(MessageLocationClickListener listener, View view, JoinPoint joinPoint) {
        LocationModuleUtils.navigateToLocation(listener.locationMessage);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order is fixed: the closure casts state[0] to the listener, state[1] to the view
            // and state[2] to the join point.
            Object[] state = new Object[]{this, view, joinPoint};
            // Calls aroundClick, as the image listener does, while several sibling listeners call
            // aroundJoinPoint.
            aspect.aroundClick(new MessageLocationClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Any Throwable from the advice is rethrown as is, whether checked or not.
            throw rethrow(th);
        }
    }

    /**
     * The cast to T is unchecked under erasure, so checked exceptions escape without being
     * declared. No RuntimeException is ever actually returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
