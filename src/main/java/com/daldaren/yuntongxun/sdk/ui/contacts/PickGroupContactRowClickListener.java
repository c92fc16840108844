/*
 * Handles a tap on a contact row in the group picker. It reads the row's ContactInfo tag, then
 * either finishes the screen with a single chosen contact or toggles that contact in the
 * fragment's shared selection lists. onClick does no picking itself: it builds a join point and a
 * closure and passes them to SingleClickAspect.aroundSingleClick, and running the closure is what
 * calls handleClick. All selection state lives in PickGroupFragment and is reached through its
 * static accessors. Each toggle ends by firing the fragment's change notifier, so the list and the
 * preview strip redraw.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PickGroupContactRowClickListener implements View.OnClickListener {

    public final PickGroupFragment fragment;

    /**
     * Built once in the static initializer and shared by every instance; each per-click join point
     * made in onClick refers to it.
     */
    public static JoinPoint.StaticPart staticPart = null;

    static {
        initPointcut();
    }

    public PickGroupContactRowClickListener(PickGroupFragment fragment) {
        this.fragment = fragment;
    }

    public static void initPointcut() {
        Factory factory = new Factory("PickGroupFragment.java", PickGroupContactRowClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.PickGroupFragment$12", "android.view.View", "v", "", "void"), 471);
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point records this listener as both the executing object and the target,
            // with the clicked view as its only argument.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure's run reads these by position, so the order must stay listener, view,
            // join point.
            Object[] closureArgs = {this, v, joinPoint};
            aspect.aroundSingleClick(new PickGroupContactRowClickListenerAjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow passes any Throwable up unchanged, without wrapping it and without onClick
            // declaring checked exceptions.
            throw rethrow(thrown);
        }
    }

    public static final void handleClick(PickGroupContactRowClickListener listener, View v, JoinPoint joinPoint) {
        // The adapter is expected to have stored a ContactInfo as the row view's tag; a view with
        // no tag makes this method do nothing.
        PickContactAdapter.ContactInfo contactInfo = (PickContactAdapter.ContactInfo) v.getTag();
        if (contactInfo != null) {
            if (!contactInfo.enabled) {
                return;
            }
            String number = contactInfo.number;
            String name = contactInfo.name;
            // The single-choice map is cleared on every tap of an enabled row, before the number
            // is checked, so a row with an empty number still leaves the map empty.
            if (PickGroupFragment.getSelectedContacts(listener.fragment) != null) {
                PickGroupFragment.getSelectedContacts(listener.fragment).clear();
            }
            if (TextUtils.isEmpty(number)) {
                return;
            }
            // In single-selection mode the map ends up holding just number to name, and
            // finishWithSelection returns it to the caller and closes the screen.
            if (PickGroupFragment.getSelectionMode(listener.fragment).isSingleSelectionMode()) {
                if (!PickGroupFragment.getSelectedContacts(listener.fragment).containsKey(number)) {
                    PickGroupFragment.getSelectedContacts(listener.fragment).put(number, name);
                }
                PickGroupFragment.finishWithSelection(listener.fragment);
                return;
            }
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.contact_ckbox);
            // Multi-selection flips the row's checkbox and mirrors the new state into ids and
            // names. List.remove(Object) drops the first equal name, so with two contacts named
            // "Ann", unchecking either one removes the first "Ann" entry.
            boolean checked = !checkBox.isChecked();
            checkBox.setChecked(checked);
            if (checked) {
                PickGroupFragment.getSelectedIds(listener.fragment).add(number);
                PickGroupFragment.getSelectedNames(listener.fragment).add(name);
            } else {
                PickGroupFragment.getSelectedIds(listener.fragment).remove(number);
                PickGroupFragment.getSelectedNames(listener.fragment).remove(name);
            }
            PickGroupFragment.getChangeNotifier(listener.fragment).notifyObservers();
        }
    }

    /**
     * The cast to T is erased at run time, so the original object is thrown as is; the
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
