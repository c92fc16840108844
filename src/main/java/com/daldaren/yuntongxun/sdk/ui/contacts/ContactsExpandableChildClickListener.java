/*
 * Click listener for one child row that sends each click through the AspectJ around advice of
 * SingleClickAspect before the callback is reached. The static join point part is built once when
 * the class loads. onClick packs the listener, view and join point into a state array for a
 * closure and hands it to aroundSingleClick. handleClick holds the forwarding step, passing the id
 * and isLastChild captured at bind time to onContactSelected.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class ContactsExpandableChildClickListener
        implements View.OnClickListener {

    /**
     * Shared by all instances and set once by initStaticParts in the static initializer.
     */
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    public final ContactsExpandableAdapter adapter;
    public final String id;
    public final boolean isLastChild;

    static {
        initStaticParts();
    }

    public ContactsExpandableChildClickListener(ContactsExpandableAdapter adapter, String id, boolean isLastChild) {
        this.adapter = adapter;
        this.id = id;
        this.isLastChild = isLastChild;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("ContactsExpandableAdapter.java", ContactsExpandableChildClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.ContactsExpandableAdapter$3",
                        "android.view.View", "v", "", "void"), 342);
    }

    @Override
    public void onClick(View v) {
        try {
            // A new join point for each click, with this listener as both this and target and the
            // view as its argument.
            JoinPoint localJoinPoint = Factory.makeJP(joinPointStaticPart, this,
                    this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            // The order must match the indices ContactsExpandableChildClickListenerAjcClosure1.run
            // reads back.
            Object[] state = new Object[3];
            state[0] = this;
            state[1] = v;
            state[2] = localJoinPoint;
            AroundClosure closure = new ContactsExpandableChildClickListenerAjcClosure1(state);
            // The closure is linked to its join point before the aspect receives it.
            singleClickAspect.aroundSingleClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets checked throwables from the advice leave onClick unchanged, even though onClick
            // cannot declare them.
            throw sneakyThrow(throwable);
        }
    }

    public static final void handleClick(ContactsExpandableChildClickListener listener, View v, JoinPoint joinPoint) {
        // The callback is read from the adapter at click time; if it is null, the click is
        // dropped.
        if (ContactsExpandableAdapter.getCallback(listener.adapter) != null) {
            ContactsExpandableAdapter.getCallback(listener.adapter).onContactSelected(v, listener.id, listener.isLastChild);
        }
    }

    // Rethrows any throwable from the advice without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
