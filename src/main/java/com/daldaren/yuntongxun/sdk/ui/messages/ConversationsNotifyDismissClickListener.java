/*
 * Handles taps on the dismiss icon inside the notification banner. onClick wraps the call in an
 * AspectJ JoinPoint and an AroundClosure and hands both to SingleClickAspect.aroundClick. When the
 * closure runs, handleClick clears the "nofity_has_forbiddened" preference, then refreshes the
 * fragment's banner and empty state. clickPointcut is built once by the static initializer and
 * shared by all instances.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.yuntongxun.sdk.config.CommonConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConversationsNotifyDismissClickListener implements View.OnClickListener {
    public final ConversationsListFragment fragment;

    static {
        // Runs once when the class loads, so clickPointcut is set before any onClick.
        initPointcut();
    }

    public ConversationsNotifyDismissClickListener( ConversationsListFragment fragment){
        this.fragment=fragment;
    }

    public static JoinPoint.StaticPart clickPointcut;

    /**
     * The strings and number given to makeSJP are only recorded as descriptive data in the static
     * part; they do not choose which code runs.
     */
    public static void initPointcut() {
        Factory factory = new Factory("ConversationsListFragment.java", ConversationsNotifyDismissClickListener.class);
        clickPointcut =factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick"
                , "com.daldaren.yuntongxun.sdk.ui.messages.ConversationsListFragment$5"
                , "android.view.View", "view", "", "void"), 271);
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point records the static part, this listener as both this and target, and
            // the clicked view as the only argument.
            JoinPoint joinPoint =
                    Factory.makeJP(clickPointcut, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            singleClickAspect.aroundClick(new ConversationsNotifyDismissClickListenerAjcClosure1(
                    new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Any Throwable, checked ones included, is rethrown unchanged.
            throw rethrow$(th);
        }
    }

    public static final void handleClick(ConversationsNotifyDismissClickListener listener, View view, JoinPoint point) {
        // The preference is cleared before updateNotifyHeader reads it, so the banner is removed
        // and the empty state is then recalculated.
        PreferencesWrapper.getInstance(listener.fragment.getContext(), CommonConfig.IM.INSTANCE).putBoolean("nofity_has_forbiddened", false);
        ConversationsListFragment.updateNotifyHeaderFor(listener.fragment);
        ConversationsListFragment.updateEmptyStateFor(listener.fragment);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}
