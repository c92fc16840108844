/*
 * Handles taps on contact list rows by passing each tap through SingleClickAspect before acting on
 * it. onItemClick packs the listener, the click arguments and a join point into an array, wraps
 * them in ContactsExpandableFragmentItemClickListenerAjcClosure1 and hands that to
 * aroundSingleClick; when the aspect runs the closure, handleItemClick does the work.
 * handleItemClick reads the phone number and two integer tags from the row view and chooses one
 * action: open a remote contacts screen, open a chat, or show the contact's personal info.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ContactsExpandableFragmentItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Static description of the onItemClick execution, built once in the static initializer and
     * shared by every click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    public final ContactsExpandableFragment fragment;

    static {
        initJoinPoints();
    }

    public ContactsExpandableFragmentItemClickListener(ContactsExpandableFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * init AspectJ
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("ContactsExpandableFragment.java", ContactsExpandableFragmentItemClickListener.class);
        // Describes onItemClick by its declaring type, parameter types and names, and void return.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.contacts.ContactsExpandableFragment$3", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 274);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The runtime join point carries the actual click arguments, with position and id
            // boxed.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint,
                    this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order here must match the indices the closure reads: listener, parent, view,
            // position, id, join point.
            Object[] args = new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            aspect.aroundSingleClick(new ContactsExpandableFragmentItemClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Lets any Throwable from the aspect, checked or not, escape without being wrapped.
            throw rethrow(thrown);
        }
    }

    public static final void handleItemClick(ContactsExpandableFragmentItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {

        String phoneNumber = (String)view.getTag();
        // Both tags default to -1 when the row does not set them.
        int numberTag = -1;
        if (view.getTag(R.id.number_label) != null) {
            numberTag = (Integer)view.getTag(R.id.number_label);
        }

        int actionTag = -1;
        if (view.getTag(R.id.name) != null) {
            actionTag = (Integer)view.getTag(R.id.name);
        }

        // Tag 1 opens RemoteContactExpandableActivity and tag 3 opens RemoteContactActivity for
        // members, both with request code 1403. Group or mass tags open a chat. Tag 0 uses the
        // name tag: 1 opens a chat, 2 opens personal info. Any other combination does nothing.
        if (numberTag == 1) {

            Intent intent = new Intent(listener.fragment.getActivity(), RemoteContactExpandableActivity.class);
            intent.putExtra("remote_contact_request_code", 0);
            listener.fragment.startActivityForResult(intent, 1403);

        } else if (EduContacts.isGroupType(numberTag) || EduContacts.isMassType(numberTag)) {

            SipUri.buildSipUri(ContactsExpandableFragment.getSipProfile(listener.fragment), phoneNumber);
            HttpMessageUtils.openChat(listener.fragment.getActivity(), phoneNumber, null);
        }else if(numberTag == 3){

            Intent intent = new Intent(listener.fragment.getActivity(), RemoteContactActivity.class);
            intent.putExtra(RemoteContactActivity.REQUEST_CODE_KEY, RemoteContactActivity.REQUEST_MEMBERS);
            listener.fragment.startActivityForResult(intent, 1403);

        }else if (numberTag == 0){

            if (actionTag == 1) {

                SipUri.buildSipUri(ContactsExpandableFragment.getContactSipProfile(listener.fragment), phoneNumber);
                HttpMessageUtils.openChat(listener.fragment.getActivity(), phoneNumber, null);

            } else if (actionTag == 2) {
                ContactsExpandableFragment.openPersonalInfo(listener.fragment, phoneNumber);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
