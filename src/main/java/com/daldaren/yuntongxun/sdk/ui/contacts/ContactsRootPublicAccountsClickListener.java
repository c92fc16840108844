/*
 * Click handler for the public-accounts header entry that starts RemotePublicAccountsActivity from
 * the owning fragment. onClick wraps the listener, view and a join point in a closure and passes
 * it to SingleClickAspect.aroundClick, so the activity starts only if the advice runs the closure.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Intent;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.RemotePublicAccountsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ContactsRootPublicAccountsClickListener implements View.OnClickListener {
    /**
     * Filled by the static initializer when the class loads; each click reuses it to build a new
     * join point.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final ContactsRootFragment fragment;

    static {
        ajc$preClinit();
    }

    public ContactsRootPublicAccountsClickListener(final ContactsRootFragment fragment) {
            this.fragment = fragment;
        }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ContactsRootFragment.java", ContactsRootPublicAccountsClickListener.class);
        // Records a public void onClick method with one View parameter named v, for use by the
        // aspect.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.ContactsRootFragment$2", "android.view.View", "v", "", "void"), 67);
    }

    public static final void openPublicAccounts(ContactsRootPublicAccountsClickListener listener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.fragment.getActivity(), RemotePublicAccountsActivity.class);
        // The activity is started through the fragment, so the result goes back to that fragment.
        listener.fragment.startActivity(intent);
    }

    // Runs openPublicAccounts through the around advice of SingleClickAspect
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Packed as listener, view, join point, the order
            // ContactsRootPublicAccountsClickListenerAjcClosure1 expects.
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = view;
            args[2] = joinPoint;
            aspect.aroundClick(new ContactsRootPublicAccountsClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Throwables from the aspect propagate to the caller unchanged.
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
