package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Item click listener for the filtered list. Each click goes through
 * SingleClickAspect.aroundSingleClick, and handleItemClick runs through the closure.
 */
public class ContactsExpandableAdapter$2
        implements AdapterView.OnItemClickListener {
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    public final ContactsExpandableAdapter adapter;

    static {
        // The static part is built once per class load and shared by every click's join point.
        initStaticParts();
    }

    public ContactsExpandableAdapter$2(ContactsExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("ContactsExpandableAdapter.java", ContactsExpandableAdapter$2.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.contacts.ContactsExpandableAdapter$2",
                        "android.widget.AdapterView:android.view.View:int:long", "adapterView:item:position:id", "", "void"),
                197);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // Position and id are boxed for the join point and again for the closure state.
            JoinPoint localJoinPoint = Factory.makeJP(joinPointStaticPart, this, this, new Object[]{adapterView, view, Conversions.intObject(i), Conversions.longObject(l)});
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            // The order must match the indices ContactsExpandableAdapter$2$AjcClosure1.run reads
            // back.
            Object[] arrayOfObject = new Object[6];
            arrayOfObject[0] = this;
            arrayOfObject[1] = adapterView;
            arrayOfObject[2] = view;
            arrayOfObject[3] = Conversions.intObject(i);
            arrayOfObject[4] = Conversions.longObject(l);
            arrayOfObject[5] = localJoinPoint;
            Object[] arrayOfObject2 = arrayOfObject;
            AroundClosure arrayOfObject1 = new ContactsExpandableAdapter$2$AjcClosure1(arrayOfObject2);
            singleClickAspect.aroundSingleClick(arrayOfObject1.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void handleItemClick(ContactsExpandableAdapter$2 listener, AdapterView adapterView, View view, int i, long l,
            JoinPoint joinPoint) {
        // The callback is read when the click happens; with none set, the click does nothing.
        if (ContactsExpandableAdapter.getCallback(listener.adapter) != null) {
            ContactsExpandableAdapter.getCallback(listener.adapter).onItemClick(adapterView, view, i, l);
        }
    }

    // Rethrows any throwable from the advice without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
