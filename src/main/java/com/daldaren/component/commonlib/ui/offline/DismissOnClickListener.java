/*
 * Click handler for the offline dialog's OK button that runs its dismissal through
 * SingleClickAspect's around advice instead of calling it directly. onClick builds a join point
 * from the static part prepared once in the static initializer. It packs this listener, the view
 * and that join point into a DismissClickClosure and hands it to the aspect. When the advice
 * proceeds, the closure calls dismissDialog, which dismisses the dialog held by the receiver.
 */
package com.daldaren.component.commonlib.ui.offline;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DismissOnClickListener implements View.OnClickListener {

    private final OfflineBroadcastManager.OfflineBroadcastReceiver receiver ;

    public DismissOnClickListener(OfflineBroadcastManager.OfflineBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        // Routes the click through the SingleClickAspect around advice.
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundSingleClick(new DismissClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns normally, so this throw is never reached; it only lets the
            // catch block end abruptly.
            throw rethrow(throwable);
        }
    }

    public static final void dismissDialog(DismissOnClickListener listener, View v, JoinPoint jp) {
        // The view and join point are not used; only the receiver's dialog matters here.
        OfflineBroadcastManager.OfflineBroadcastReceiver.getDialog(listener.receiver).dismiss();
    }

    static {
        initFactory();
    }

    /**
     * Set by initFactory during class initialization, before any onClick can read it.
     */
    public static JoinPoint.StaticPart staticPart;

    public static void initFactory() {
        Factory factory = new Factory("OfflineBroadcastManager.java", DismissOnClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.component.commonlib.ui.offline.OfflineBroadcastManager$OfflineBroadcastReceiver$1$1", "android.view.View", "v", "", "void"), 175);
    }

    // Rethrows any throwable from the advice without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
