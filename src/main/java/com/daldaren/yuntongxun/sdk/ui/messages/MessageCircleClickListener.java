/*
 * Opens the target of a circle message when it is clicked, after SingleClickAspect's aroundClick
 * advice runs the closure. For type 2, it fetches the WorkNews record through an AsyncTaskMgr
 * chain: MessageCircleWorkNewsTransform does the lookup and MessageCircleWorkNewsCallback opens
 * the work detail. For type 1, it opens the shared item directly by id.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.ShareModuleUtils;
import com.daldaren.component.commonlib.api.circle.CircleMessages;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.utils.Log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageCircleClickListener implements android.view.View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final CircleMessages circleMessages;
    public final MessageAdapter messageAdapter;
    /**
     * Only logged. The branch is chosen by circleMessages.getType(), not by msgType.
     */
    public final int msgType;

    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("MessageAdapter.java", MessageCircleClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$25", "android.view.View", "v", "", "void"), 2288);
    }

    public MessageCircleClickListener(MessageAdapter messageAdapter, int msgType, CircleMessages circleMessages) {
        this.messageAdapter = messageAdapter;
        this.msgType = msgType;
        this.circleMessages = circleMessages;
    }

    public static final void handleCircleClick(MessageCircleClickListener listener, View view, JoinPoint joinPoint) {
        Log.info("MessageAdapter", "msgtype-----" + listener.msgType);
        // A null circleMessages, or any type other than 1 or 2, means the click only logs.
        if (listener.circleMessages != null) {
            final String id = listener.circleMessages.getId();
            if (listener.circleMessages.getType() == 2) {
                // The chain starts from the value 1, which the transform ignores. subscribeBound
                // needs the adapter's context to be a LifecycleOwner; otherwise the cast throws
                // ClassCastException.
                AsyncTaskMgr.just(1).map(new MessageCircleWorkNewsTransform(listener, id)).subscribeBound((LifecycleOwner) listener.messageAdapter.context).subscribe(new MessageCircleWorkNewsCallback(listener, id));
            } else if (listener.circleMessages.getType() == 1) {
                ShareModuleUtils.openShareInfo(id, 3);
            }
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = new Object[]{this, view, joinPoint};
            aspect.aroundClick(new MessageCircleClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Rethrows the advice's throwables, checked ones included, unchanged.
            throw rethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
