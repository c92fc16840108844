/*
 * Asks the user to confirm resending a message. onClick wraps the click in a join point and gives
 * SingleClickAspect a closure whose run calls showResendDialog. The dialog's positive button gets
 * a MessageResendConfirmClickListener wrapping this listener. That button handler later reads the
 * adapter and message from it to call the adapter's resend callback. The static part for onClick
 * is built once at class load.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageResendClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final MessageAdapter adapter;
    /**
     * Context used to build the dialog, held separately from the adapter's.
     */
    public final Context context;
    public final SipMessage message;

    static {
        initStaticPart();
    }

    public MessageResendClickListener(MessageAdapter adapter, Context context, SipMessage message) {
        this.adapter = adapter;
        this.context = context;
        this.message = message;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("MessageAdapter.java", MessageResendClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$3",
                        "android.view.View", "view", "", "void"), 644);
    }

    // The click is routed through SingleClickAspect, which runs the body via the closure.
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The state order must match the casts in MessageResendClickListenerAjcClosure1.
            Object[] state = {this, view, joinPoint};
            aspect.aroundJoinPoint(new MessageResendClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows the advice's Throwable unchanged, checked or not.
            throw rethrow(throwable);
        }
    }

    /**
     * View and join point are unused. The positive button reuses the title string as its label.
     * The negative button has no listener, and the dialog can be cancelled.
     */
    public static final void showResendDialog(MessageResendClickListener listener, View view, JoinPoint joinPoint) {
        new AlertDialog.Builder(listener.context).setTitle(R.string.resend_alert)
                .setIcon(android.R.drawable.ic_dialog_alert).setCancelable(true)
                .setPositiveButton(R.string.resend_alert, new MessageResendConfirmClickListener(listener))
                .setNegativeButton(R.string.no, null).setMessage(R.string.resend_alert_content)
                .show();
    }

    /**
     * The unchecked generic cast lets a checked Throwable pass without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
