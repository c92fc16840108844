/*
 * Handles taps on a contact row's checkbox in the picker fragment. Each tap is handed to
 * SingleClickAspect's around advice instead of running directly. handleCheckClick reads the
 * ContactInfo tag of the tapped view. In single selection mode it records that contact and
 * finishes the fragment. Otherwise it toggles the row checkbox, adds or removes the number and
 * name in the fragment's selection lists, and notifies the fragment's selection observable. All
 * selection state lives in the fragment and is reached through its static accessors.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the checkboxes inside PickContactAdapter rows. Like
 * PickFriendListItemClickListener, the body runs in handleCheckClick through SingleClickAspect.
 */
public class PickFriendContactRowClickListener
        implements View.OnClickListener {
    /**
     * The fragment whose selection map, lists, mode and observable every click reads and changes;
     * it is set once in the constructor.
     */
    public final PickFriendForGroupFragment fragment;
    /**
     * A join point description shared by all instances, filled by initStaticPart when the class
     * loads.
     */
    public static JoinPoint.StaticPart staticPart;

    public PickFriendContactRowClickListener(PickFriendForGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // Builds a runtime join point for this call, with the view as its argument, so the
            // advice can inspect it.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            // The advice receives a closure over the listener, the view and the join point, linked
            // to that join point, rather than a direct call to handleCheckClick.
            aspect.aroundClick(new PickFriendContactRowClickListenerClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow passes on any throwable from the advice, including checked ones that
            // onClick cannot declare.
            throw sneakyThrow(throwable);
        }
    }

    public static final void handleCheckClick(PickFriendContactRowClickListener listener, View view, JoinPoint joinPoint) {
        PickContactAdapter.ContactInfo contactInfo = (PickContactAdapter.ContactInfo) view.getTag();
        // Rows without a ContactInfo tag, or with a disabled contact, ignore the tap.
        if (contactInfo == null || !contactInfo.enabled) {
            return;
        }
        String number = contactInfo.number;
        String name = contactInfo.name;
        // The single-pick map is cleared on every tap, so in single mode it ends up holding only
        // the tapped contact.
        if (PickFriendForGroupFragment.getSelectedContacts(listener.fragment) != null) {
            PickFriendForGroupFragment.getSelectedContacts(listener.fragment).clear();
        }
        // An empty number means nothing is recorded or toggled.
        if (!TextUtils.isEmpty(number)) {
            if (PickFriendForGroupFragment.getSelectionMode(listener.fragment).isSingleSelectionMode()) {
                // In single mode the contact is stored by number, and the fragment finishes with
                // it straight away.
                if (!PickFriendForGroupFragment.getSelectedContacts(listener.fragment).containsKey(number)) {
                    PickFriendForGroupFragment.getSelectedContacts(listener.fragment).put(number, name);
                }
                PickFriendForGroupFragment.triggerFinish(listener.fragment);
            } else {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.contact_ckbox);
                // The new state is the inverse of the current one. For example, an unchecked box
                // becomes checked, and its number and name are appended.
                boolean checked = !checkBox.isChecked();
                checkBox.setChecked(checked);
                if (checked) {
                    PickFriendForGroupFragment.getSelectedIds(listener.fragment).add(number);
                    PickFriendForGroupFragment.getSelectedNames(listener.fragment).add(name);
                } else {
                    // List remove drops the first entry equal to the value, not an entry at a
                    // position.
                    PickFriendForGroupFragment.getSelectedIds(listener.fragment).remove(number);
                    PickFriendForGroupFragment.getSelectedNames(listener.fragment).remove(name);
                }
                // Notifying makes the fragment's dataObserver redraw the list and rebuild the
                // preview.
                PickFriendForGroupFragment.getSelectionObservable(listener.fragment).notifyObservers();
            }
        }
    }

    static {
        // Runs once at class load, so staticPart is ready before the first onClick.
        PickFriendContactRowClickListener.initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("PickFriendForGroupFragment.java", PickFriendContactRowClickListener.class);
        // Describes a public void onClick(View v) method execution for the join point.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.PickFriendForGroupFragment$16", "android.view.View", "v", "", "void"), 585);
    }

    // Rethrows the advice's exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
