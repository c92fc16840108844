/*
 * Routes a click on the groups header entry through SingleClickAspect and, when the advice
 * proceeds, opens a groups screen chosen by the fragment's contact info. onClick builds a join
 * point from the static part, packs listener, view and join point into a closure and hands it to
 * aroundClick, and the closure then calls openRemoteActivity. The static part is set in the class
 * initializer, so it exists before any click.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Intent;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.PickGroupsActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.RemoteGroupsActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.RemoteMassActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click on the groups header entry, run through SingleClickAspect. The screen it opens depends on
 * contactInfo.selectMode.
 */
public class PickFriendGroupsEntryClickListener
        implements View.OnClickListener {
    public final PickFriendForGroupFragment fragment;
    /**
     * Shared join point description, null until the static initializer runs initStaticPart.
     */
    public static JoinPoint.StaticPart staticPart;

    public PickFriendGroupsEntryClickListener(PickFriendForGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            // Whether openRemoteActivity runs is up to aroundClick; onClick itself never calls it.
            aspect.aroundClick(new PickFriendGroupsEntryClickListenerClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked or not, leaves onClick unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Does nothing without contactInfo or for other modes. Modes 1 and 2 open a screen and finish
     * this one. Mode 3 starts a picker for a result with requestCode (contactInfo.maxCount) and
     * keeps this screen open.
     */
    public static final void openRemoteActivity(PickFriendGroupsEntryClickListener listener, View view, JoinPoint joinPoint) {
        if (PickFriendForGroupFragment.getContactInfo(listener.fragment) != null) {
            if (PickFriendForGroupFragment.getContactInfo(listener.fragment).selectMode == 1) {
                Intent intent = new Intent(listener.fragment.getActivity(), RemoteGroupsActivity.class);
                listener.fragment.startActivity(intent);
                // Finishing the host activity after startActivity makes the groups screen replace
                // this picker.
                listener.fragment.getActivity().finish();
            } else if (PickFriendForGroupFragment.getContactInfo(listener.fragment).selectMode == 2) {
                Intent intent = new Intent(listener.fragment.getActivity(), RemoteMassActivity.class);
                listener.fragment.startActivity(intent);
                listener.fragment.getActivity().finish();
            } else if (PickFriendForGroupFragment.getContactInfo(listener.fragment).selectMode == 3) {
                Intent it = new Intent(listener.fragment.getActivity(), PickGroupsActivity.class);
                // Mode 3 passes the contact info and the fragment's request code as extras, and
                // the same code is used as the requestCode, so the result can be matched back.
                it.putExtra("contact_info", PickFriendForGroupFragment.getContactInfo(listener.fragment));
                it.putExtra("request_code", PickFriendForGroupFragment.getRequestCode(listener.fragment));
                // Started from the host activity, not the fragment, so the result arrives in the
                // activity's onActivityResult while this picker stays open.
                listener.fragment.getActivity().startActivityForResult(it, PickFriendForGroupFragment.getRequestCode(listener.fragment));
            }
        }
    }

    static {
        PickFriendGroupsEntryClickListener.initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("PickFriendForGroupFragment.java", PickFriendGroupsEntryClickListener.class);
        // Describes the public onClick(View v) returning void, for the join point built on each
        // click.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.PickFriendForGroupFragment$6", "android.view.View", "v", "", "void"), 353);
    }

    // Rethrows the advice's exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so no checked exception needs declaring; the
        // RuntimeException return never happens.
        throw (T) thrown;
    }
}
