/*
 * Handles a tap on a message's read-receipt status. onClick wraps the click in a join point and
 * gives SingleClickAspect a closure whose run calls openReceiptDetail. That method acts only on
 * messages of type 2. It shows a toast when the message is seven days old or more, and otherwise
 * opens ReceiptMsgInfoActivity. The activity gets the receipt id, body, current user name, the
 * from string and the send date.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;
import android.widget.Toast;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageReceiptStatusClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and shared by every instance's onClick.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final MessageAdapter adapter;
    public final SipMessage message;
    public final String from;

    static {
        initStaticPart();
    }

    public MessageReceiptStatusClickListener(MessageAdapter adapter, SipMessage message, String from) {
        this.adapter = adapter;
        this.message = message;
        this.from = from;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("MessageAdapter.java", MessageReceiptStatusClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$29",
                        "android.view.View", "v", "", "void"), 2576);
    }

    // The click is routed through SingleClickAspect, which runs the body via the closure.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The state order must match the casts in
            // MessageReceiptStatusClickListenerAjcClosure1.
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new MessageReceiptStatusClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows the advice's Throwable as is, without wrapping.
            throw rethrow(throwable);
        }
    }

    public static final void openReceiptDetail(MessageReceiptStatusClickListener listener, View v, JoinPoint joinPoint) {
        // Any other message type makes the tap do nothing.
        if (2 == listener.message.getType()) {
            long sendMsgTime = listener.message.getDate();
            // The limit is 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which fits in an int. A
            // message dated 604,800,000 ms or more before now is refused. A date in the future
            // gives a negative difference, which passes.
            long currentTime = System.currentTimeMillis();
            // receipt details can only be opened within 7 days of sending
            boolean isShowDetail = (currentTime - sendMsgTime) < 7 * 24 * 60 * 60 * 1000;
            if (!isShowDetail) {
                ToastHelper.show(listener.adapter.context, listener.adapter.context.getResources().getString(R.string.txt_only_read_7_days_receip_msg_detail), Toast.LENGTH_SHORT);
            } else {
                // getDate is read again here, so the activity receives the same date that the age
                // check used.
                ReceiptMsgInfoActivity.start(listener.adapter.context, listener.message.getReceiptId(), listener.message.getBody(), listener.message.getCurrentUsername(), listener.from, listener.message.getDate());
            }
        }
    }

    /**
     * The unchecked cast to T under erasure lets checked throwables pass undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
