package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Intent;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.RemotePublicAccountsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Header click for public accounts; openPublicAccounts runs only when SingleClickAspect's around
 * advice lets it proceed.
 */
public class NewContactsPublicAccountsClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    public final NewContactsFragment fragment;

    public static void initStaticPart() {
        Factory factory = new Factory("NewContactsFragment.java", NewContactsPublicAccountsClickListener.class);
        // Describes onClick for the join points built on each click.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.NewContactsFragment$6", "android.view.View", "v", "", "void"), 443);
    }

    public NewContactsPublicAccountsClickListener(NewContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            NewContactsPublicAccountsClickListenerAjcClosure1 closure = new NewContactsPublicAccountsClickListenerAjcClosure1(new Object[]{this, v, joinPoint});
            // The aspect decides whether openPublicAccounts runs.
            SingleClickAspect.aspectOf().aroundClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows whatever the advice throws without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    public static final void openPublicAccounts(NewContactsPublicAccountsClickListener listener, View v, JoinPoint joinPoint) {
        listener.fragment.startActivity(new Intent(listener.fragment.getActivity(), RemotePublicAccountsActivity.class));
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
