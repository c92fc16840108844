/*
 * Item click listener for the flat filtered contacts list that sends each tap through the AspectJ
 * around advice of SingleClickAspect. The static join point part is created once at class load.
 * onItemClick boxes the position and id so that they fit, together with the listener, list, row
 * view and join point, into the closure's state array, then hands the closure to
 * aroundSingleClick. handleItemClick holds the forwarding step, passing all four click arguments
 * unchanged to the adapter's callback.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ContactsExpandableFilteredItemClickListener
        implements AdapterView.OnItemClickListener {
    /**
     * Shared by all instances and set once by initStaticParts in the static initializer.
     */
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    public final ContactsExpandableAdapter adapter;

    static {
        initStaticParts();
    }

    public ContactsExpandableFilteredItemClickListener(ContactsExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("ContactsExpandableAdapter.java", ContactsExpandableFilteredItemClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.contacts.ContactsExpandableAdapter$2",
                        "android.widget.AdapterView:android.view.View:int:long", "adapterView:item:position:id", "", "void"),
                197);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // The join point records all four click arguments, with the primitives boxed.
            JoinPoint localJoinPoint = Factory.makeJP(joinPointStaticPart, this, this, new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(id)});
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            // The order must match the indices
            // ContactsExpandableFilteredItemClickListenerAjcClosure1.run reads back.
            Object[] state = new Object[6];
            state[0] = this;
            state[1] = adapterView;
            state[2] = view;
            // Position and id are boxed so they can sit in the Object array.
            state[3] = Conversions.intObject(position);
            state[4] = Conversions.longObject(id);
            state[5] = localJoinPoint;
            AroundClosure closure = new ContactsExpandableFilteredItemClickListenerAjcClosure1(state);
            // The closure is linked to its join point before the aspect receives it.
            singleClickAspect.aroundSingleClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets checked throwables from the advice leave onItemClick unchanged, even though it
            // cannot declare them.
            throw sneakyThrow(throwable);
        }
    }

    public static final void handleItemClick(ContactsExpandableFilteredItemClickListener listener, AdapterView adapterView, View view, int position, long id,
            JoinPoint joinPoint) {
        // The callback is read from the adapter at tap time; if it is null, the tap is dropped.
        if (ContactsExpandableAdapter.getCallback(listener.adapter) != null) {
            ContactsExpandableAdapter.getCallback(listener.adapter).onItemClick(adapterView, view, position, id);
        }
    }

    // Rethrows any throwable from the advice without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
