/*
 * Click handler for the groups header entry that opens RemoteGroupsActivity, with the click passed
 * through SingleClickAspect's around advice. onClick packs the listener, view and a join point
 * into a closure, and the advice decides whether that closure runs openGroups.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Intent;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.RemoteGroupsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ContactsRootGroupsClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer, before any instance can receive a click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final ContactsRootFragment fragment;

    static {
        ajc$preClinit();
    }

    public ContactsRootGroupsClickListener(final ContactsRootFragment fragment) {
        this.fragment = fragment;
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ContactsRootFragment.java", ContactsRootGroupsClickListener.class);
        // Describes the execution of a public void onClick(View v) method, which the aspect can
        // read from the join point.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.ContactsRootFragment$3", "android.view.View", "v", "", "void"), 76);
    }

    public static final void openGroups(ContactsRootGroupsClickListener listener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.fragment.getActivity(), RemoteGroupsActivity.class);
        // RemoteGroupsActivity receives "show_chat_contact_head" set to 1.
        intent.putExtra("show_chat_contact_head", 1);
        listener.fragment.startActivity(intent);
    }

    // Runs openGroups through the around advice of SingleClickAspect
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order listener, view, join point must match the indexes the closure reads.
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = view;
            args[2] = joinPoint;
            aspect.aroundClick(new ContactsRootGroupsClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Anything thrown by the advice, checked or not, is rethrown unchanged instead of
            // being wrapped.
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
