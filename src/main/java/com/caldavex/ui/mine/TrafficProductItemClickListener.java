/*
 * Routes taps on the recharge product grid through SingleClickAspect's around advice. onItemClick
 * boxes position and id, builds a JoinPoint from the static part, and passes the listener, the
 * arguments and the JoinPoint to the aspect inside a closure. When the closure runs,
 * handleItemClick marks the tapped position as a manual choice and redraws the grid.
 */
package com.caldavex.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TrafficProductItemClickListener implements AdapterView.OnItemClickListener {
    public final TrafficSendOrRechargeActivity activity;
    public static JoinPoint.StaticPart joinPoint = null;

    static {
        TrafficProductItemClickListener.initPointcut();
    }

    public static void initPointcut() {
        Factory factory = new Factory("TrafficSendOrRechargeActivity.java", TrafficProductItemClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.caldavex.ui.mine.TrafficSendOrRechargeActivity$4", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 272);
    }

    public TrafficProductItemClickListener(TrafficSendOrRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // JoinPoint arguments mirror the onItemClick parameters, with primitives boxed because
            // a JoinPoint holds Objects.
            Object[] jpArgs = new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)};
            JoinPoint point = Factory.makeJP(joinPoint, this, this, jpArgs);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            // Index order must match TrafficProductItemClickListenerAjcClosure1.run: 0 listener, 1
            // parent, 2 view, 3 position, 4 id, 5 JoinPoint.
            Object[] args = new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), point};
            singleClickAspect.aroundSingleClick(new TrafficProductItemClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void handleItemClick(TrafficProductItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        listener.activity.productAdapter.setSelectedPosition(position);
        // Setting clicked stops getView from overriding this choice with its default pick against
        // accountSize.
        listener.activity.productAdapter.setClicked(true);
        // The redraw makes getView copy the chosen product's size and code into rechargeSize and
        // rechargeCode.
        listener.activity.productAdapter.notifyDataSetChanged();
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
