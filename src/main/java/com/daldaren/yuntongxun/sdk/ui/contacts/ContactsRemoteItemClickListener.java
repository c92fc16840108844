/*
 * Sends taps on remote contact rows through the single-click aspect and on to the fragment's
 * remoteCallback. onItemClick boxes the click into a join point and a closure state array. If
 * SingleClickAspect lets the closure run, ContactsRemoteItemClickListenerAjcClosure1 unpacks that
 * array into onItemClickAdvice. The advice then calls remoteCallback.onItemClick on the fragment
 * given to the constructor.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ContactsRemoteItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Filled once by the static block when the class loads and shared by every instance for each
     * click's join point.
     */
    public static JoinPoint.StaticPart joinPointPart = null;
    public final ContactsRemoteFragment fragment;

    static {
        initJoinPointParts();
    }

    public ContactsRemoteItemClickListener(ContactsRemoteFragment contactsRemoteFragment) {
        this.fragment = contactsRemoteFragment;
    }

    public static void initJoinPointParts() {
        Factory factory = new Factory("ContactsRemoteFragment.java", ContactsRemoteItemClickListener.class);
        joinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.contacts.ContactsRemoteFragment$3",
                        "android.widget.AdapterView:android.view.View:int:long", "adapterView:view:position:id", "", "void"),
                278);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this,
                    new Object[]{adapterView, v, Conversions.intObject(position), Conversions.longObject(id)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order of this array must match the indexes read back in
            // ContactsRemoteItemClickListenerAjcClosure1.run.
            Object[] args = {this, adapterView, v, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            // the click is routed through the single-click aspect, which runs the body below
            aspect.aroundSingleClick(new ContactsRemoteItemClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads the callback on every click, so a replaced remoteCallback on the fragment takes effect
     * at once.
     */
    public static final void onItemClickAdvice(ContactsRemoteItemClickListener listener, AdapterView adapterView, View v,
            int position, long id, JoinPoint joinPoint) {
        ContactsRemoteFragment.getRemoteCallback(listener.fragment).onItemClick(adapterView, v, position, id);
    }

    /**
     * The unchecked cast lets checked Throwables from the aspect pass out of onItemClick
     * unwrapped. The return type only allows the caller to write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
