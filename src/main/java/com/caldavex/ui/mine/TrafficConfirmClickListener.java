/*
 * Runs the confirm button's work through SingleClickAspect's around advice instead of calling it
 * directly. onClick packs the listener, the clicked view and a JoinPoint built from the static
 * part into a TrafficConfirmClickListenerAjcClosure1, and hands it to the aspect. handleClick runs
 * only when that closure's run method is invoked. It then validates the form, checks the amount,
 * and starts a give or a recharge request on the activity.
 */
package com.caldavex.ui.mine;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.utils.Log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TrafficConfirmClickListener implements View.OnClickListener {
    public final TrafficSendOrRechargeActivity activity;
    /**
     * Describes the onClick execution. The static initializer sets it once, before any click
     * builds a JoinPoint from it.
     */
    public static JoinPoint.StaticPart joinPoint = null;

    static {
        TrafficConfirmClickListener.initPointcut();
    }

    public static void initPointcut() {
        Factory factory = new Factory("TrafficSendOrRechargeActivity.java", TrafficConfirmClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.mine.TrafficSendOrRechargeActivity$1", "android.view.View", "v", "", "void"), 224);
    }

    public TrafficConfirmClickListener(TrafficSendOrRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            // Slot order must match the closure's run, which reads index 0 as the listener, 1 as
            // the view and 2 as the JoinPoint.
            Object[] args = new Object[]{this, v, point};
            singleClickAspect.aroundSingleClick(new TrafficConfirmClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable thrown) {
            // Any throwable from the advice, checked or not, propagates unchanged rather than
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * validateInput returns true on invalid input, so the handler stops there. TYPE_GIVE_OTHER takes
     * its amount from the text field; TYPE_RECHARGE takes it from the selected product.
     */
    public static final void handleClick(TrafficConfirmClickListener listener, View v, JoinPoint joinPoint) {
        if (TrafficSendOrRechargeActivity.accessValidateInput(listener.activity)) {
            return;
        }
        if (listener.activity.actionType == TrafficSendOrRechargeActivity.TYPE_GIVE_OTHER) {
            // Give mode reads the amount as a long from the size field. For example, "512" is
            // checked against accountSize and MAX_GIVE_SIZE before giveTraffic parses the same
            // text again.
            long amount = Long.parseLong(listener.activity.typeSizeEdit.getText().toString().trim());
            if (!TrafficSendOrRechargeActivity.accessCheckAmount(listener.activity, amount)) return;
            {
                TrafficSendOrRechargeActivity.accessGiveTraffic(listener.activity);
            }
        } else if (listener.activity.actionType == TrafficSendOrRechargeActivity.TYPE_RECHARGE) {
            // Recharge mode checks rechargeSize, which ProductDataAdapter.getView fills in from
            // the highlighted product.
            if (!TrafficSendOrRechargeActivity.accessCheckAmount(listener.activity, listener.activity.rechargeSize)) return;
            {
                Log.info(TrafficSendOrRechargeActivity.TAG, "rechargeSize:" + listener.activity.rechargeSize + "--rechargeCode:" + listener.activity.rechargeCode);
                TrafficSendOrRechargeActivity.accessRechargeTraffic(listener.activity);
            }
        }
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
