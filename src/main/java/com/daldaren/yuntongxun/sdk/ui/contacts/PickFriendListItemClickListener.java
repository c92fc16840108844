/*
 * Handles item clicks on the picker's list the same way as the row checkbox listener: each click
 * goes through SingleClickAspect's around advice, and handleItemClick does the work.
 * handleItemClick reads the id and cnName columns from the Cursor at the clicked position. With an
 * id, it either finishes the fragment with that one contact in single selection mode, or toggles
 * the row checkbox, updates the fragment's id and name lists and notifies observers. A row without
 * an id whose type is a create-group entry opens the contacts picker instead.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PickFriendListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The fragment whose selection state this listener edits.
     */
    public final PickFriendForGroupFragment fragment;
    public static JoinPoint.StaticPart staticPart;

    public PickFriendListItemClickListener(PickFriendForGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position and id are boxed so the join point can carry them as Object arguments.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order here must match the casts in
            // PickFriendListItemClickListenerClickClosure.run.
            Object[] state = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            // The advice gets the closure linked to this join point rather than a direct call to
            // handleItemClick.
            aspect.aroundClick(new PickFriendListItemClickListenerClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow passes on a checked throwable from the advice without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    public static final void handleItemClick(PickFriendListItemClickListener listener, AdapterView adapterView, View view, int position, long id, JoinPoint joinPoint) {
        Object item = adapterView.getItemAtPosition(position);
        // Only Cursor items are handled; clicks on any other item type do nothing.
        if (item instanceof Cursor) {
            Cursor cursor = (Cursor) item;
            // getColumnIndex returns -1 for a missing column, which leaves the id or name null.
            int idIndex = cursor.getColumnIndex("id");
            int nameIndex = cursor.getColumnIndex("cnName");
            String name = null;
            String contactId = null;
            if (idIndex != -1) {
                contactId = cursor.getString(idIndex);
            }
            if (nameIndex != -1) {
                name = cursor.getString(nameIndex);
            }
            // The single-pick map is cleared on every click, before the mode is checked.
            if (PickFriendForGroupFragment.getSelectedContacts(listener.fragment) != null) {
                PickFriendForGroupFragment.getSelectedContacts(listener.fragment).clear();
            }
            if (contactId != null) {
                // Reads the mode's isSingleSelection field, while the row checkbox listener calls
                // isSingleSelectionMode().
                if (PickFriendForGroupFragment.getSelectionMode(listener.fragment).isSingleSelection) {
                    if (!PickFriendForGroupFragment.getSelectedContacts(listener.fragment).containsKey(contactId)) {
                        PickFriendForGroupFragment.getSelectedContacts(listener.fragment).put(contactId, name);
                    }
                    PickFriendForGroupFragment.triggerFinish(listener.fragment);
                } else {
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.contact_ckbox);
                    // The inverse of the current checkbox state decides the action. For example, a
                    // checked row becomes unchecked, and its id and name are removed by value.
                    boolean checked = !checkBox.isChecked();
                    checkBox.setChecked(checked);
                    if (checked) {
                        PickFriendForGroupFragment.getSelectedIds(listener.fragment).add(contactId);
                        PickFriendForGroupFragment.getSelectedNames(listener.fragment).add(name);
                    } else {
                        PickFriendForGroupFragment.getSelectedIds(listener.fragment).remove(contactId);
                        PickFriendForGroupFragment.getSelectedNames(listener.fragment).remove(name);
                    }
                    PickFriendForGroupFragment.getSelectionObservable(listener.fragment).notifyObservers();
                }
            } else {
                int typeIndex = cursor.getColumnIndex("type");
                // Only a type that EduContacts.isCreateGroup accepts starts the picker, with fixed
                // arguments.
                if (typeIndex != -1 && EduContacts.isCreateGroup(cursor.getInt(typeIndex))) {
                    PickContactsOrGroups.startContactsWithPreviewIndexed(listener.fragment.getActivity(), 1, 2, 0);
                }
            }
        }
    }

    static {
        // Builds staticPart once at class load, before any click.
        PickFriendListItemClickListener.initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("PickFriendForGroupFragment.java", PickFriendListItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.contacts.PickFriendForGroupFragment$15", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 533);
    }

    // Rethrows the advice's exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
