/*
 * Click handler for the groups header row of the contacts list. On click it builds a join point
 * and hands a closure holding this listener, the view and that join point to
 * SingleClickAspect.aroundClick; openGroups holds the action of starting RemoteGroupsActivity from
 * the owning fragment.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Intent;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.RemoteGroupsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NewContactsGroupsClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    public final NewContactsFragment fragment;

    public static void initStaticPart() {
        // Builds the onClick join-point descriptor once when the class loads; every click reuses
        // it.
        Factory factory = new Factory("NewContactsFragment.java", NewContactsGroupsClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.NewContactsFragment$7", "android.view.View", "v", "", "void"), 452);
    }

    public NewContactsGroupsClickListener(NewContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            NewContactsGroupsClickListenerAjcClosure1 closure = new NewContactsGroupsClickListenerAjcClosure1(new Object[]{this, v, joinPoint});
            // The click is routed through SingleClickAspect.aroundClick instead of being acted on
            // directly.
            SingleClickAspect.aspectOf().aroundClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void openGroups(NewContactsGroupsClickListener listener, View v, JoinPoint joinPoint) {
        // Uses the stored fragment's activity as the Intent context, so this must run while the
        // fragment is attached.
        listener.fragment.startActivity(new Intent(listener.fragment.getActivity(), RemoteGroupsActivity.class));
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter lets a checked Throwable leave onClick unchecked. The declared return
        // type lets callers write "throw", although the method always throws.
        throw (T) thrown;
    }
}
