/*
 * Handles taps on the picker's cursor-backed list rows. onItemClick boxes position and id with
 * Conversions, builds a join point and passes SingleClickAspect.aroundSingleClick a closure whose
 * run calls handleItemClick. That method reads the row's id and name from the cursor, then does
 * one of three things. It finishes with a single choice, toggles the row in the fragment's
 * selection, or, for a create-group row, opens a contacts picker whose result returns to the
 * fragment's onActivityResult.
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

public class PickGroupItemClickListener implements AdapterView.OnItemClickListener {

    public final PickGroupFragment fragment;

    public static JoinPoint.StaticPart staticPart = null;

    static {
        initPointcut();
    }

    public PickGroupItemClickListener(PickGroupFragment fragment) {
        this.fragment = fragment;
    }


    public static void initPointcut() {
        Factory factory = new Factory("PickGroupFragment.java", PickGroupItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.contacts.PickGroupFragment$11", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 419);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure reads these by index, so the order must stay listener, parent, view,
            // boxed position, boxed id, join point.
            Object[] closureArgs = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            aspect.aroundSingleClick(new PickGroupItemClickListenerAjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void handleItemClick(PickGroupItemClickListener listener, AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
        Cursor cursor;
        // Items that are not a Cursor are ignored entirely.
        Object itemAtPosition = parent.getItemAtPosition(position);
        if (itemAtPosition instanceof Cursor) {
            cursor = (Cursor) itemAtPosition;
            // getColumnIndex returns -1 for a missing column; the id or name then stays null
            // instead of being read from a bad index.
            int idIndex = cursor.getColumnIndex("id");
            int nameIndex = cursor.getColumnIndex("cnName");
            String name = null;
            String contactId = idIndex != -1 ? cursor.getString(idIndex) : null;
            if (nameIndex != -1) {
                name = cursor.getString(nameIndex);
            }
            // Cleared first, so the map only ever holds the choice from this tap.
            if (PickGroupFragment.getSelectedContacts(listener.fragment) != null) {
                PickGroupFragment.getSelectedContacts(listener.fragment).clear();
            }
            if (contactId != null) {
                // Reads the Mode field isSingleSelection, whereas the contact-row listener calls
                // isSingleSelectionMode().
                if (PickGroupFragment.getSelectionMode(listener.fragment).isSingleSelection) {
                    if (!PickGroupFragment.getSelectedContacts(listener.fragment).containsKey(contactId)) {
                        PickGroupFragment.getSelectedContacts(listener.fragment).put(contactId, name);
                    }
                    PickGroupFragment.finishWithSelection(listener.fragment);
                    return;
                }
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.contact_ckbox);
                // The row checkbox's current state decides whether this tap adds or removes;
                // remove(name) drops the first equal name.
                boolean checked = !checkBox.isChecked();
                checkBox.setChecked(checked);
                if (checked) {
                    PickGroupFragment.getSelectedIds(listener.fragment).add(contactId);
                    PickGroupFragment.getSelectedNames(listener.fragment).add(name);
                } else {
                    PickGroupFragment.getSelectedIds(listener.fragment).remove(contactId);
                    PickGroupFragment.getSelectedNames(listener.fragment).remove(name);
                }
                PickGroupFragment.getChangeNotifier(listener.fragment).notifyObservers();
                return;
            }
            // Only rows without an id reach here, and only a row whose "type" value
            // EduContacts.isCreateGroup accepts opens the picker. Its REQUEST_CODE_CREATE_GROUP
            // result reaches the fragment's onActivityResult, which calls createGroup.
            int columnIndex = cursor.getColumnIndex("type");
            if (columnIndex != -1 && EduContacts.isCreateGroup(cursor.getInt(columnIndex))) {
                PickContactsOrGroups.startContactsWithPreviewIndexed(listener.fragment.getActivity(), PickGroupFragment.REQUEST_CODE_CREATE_GROUP, 2, 0);
            }
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
