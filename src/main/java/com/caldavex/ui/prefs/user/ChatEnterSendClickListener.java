/*
 * Handles a tap on the enter-to-send checkbox by running the setting update inside
 * SingleClickAspect's around advice. onClick makes a join point from the static part set at class
 * load. It wraps the listener, view and join point in a ChatEnterSendClickListenerAjcClosure1 and
 * passes the linked join point to aroundClick. When the advice proceeds, applyEnterSendSetting
 * stores the box's checked state through IMPluginManager.
 */
package com.caldavex.ui.prefs.user;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.manager.IMPluginManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatEnterSendClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickPoint;
    public final ChatOptionActivity activity;

    static {
        // Fills clickPoint at class load, before any instance can receive a click.
        initJoinPoints();
    }

    public ChatEnterSendClickListener(ChatOptionActivity chatOptionActivity) {
        this.activity = chatOptionActivity;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ChatOptionActivity.java", ChatEnterSendClickListener.class);
        clickPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.caldavex.ui.prefs.user.ChatOptionActivity$3", "android.view.View", "v", "", "void"),
            85);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint;
        try {
            joinPoint = Factory.makeJP(clickPoint, this, this, view);
            // The click handler runs inside SingleClickAspect's around advice.
            SingleClickAspect aspect =
                SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundClick(new ChatEnterSendClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A CheckBox toggles itself before calling its click listener, so isChecked here already gives
     * the new state the user chose; a tap that turns the box on saves true.
     */
    public static final void applyEnterSendSetting(ChatEnterSendClickListener listener, View view, JoinPoint joinPoint) {
        IMPluginManager.getManager(listener.activity).setEnterSendEnabled(
            ChatOptionActivity.getEnterSendCheckBoxOf(listener.activity).isChecked());
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is converted at run time and the
        // original throwable reaches the caller as it was.
        throw (T) thrown;
    }
}
