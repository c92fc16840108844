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

/**
 * Row-click listener for the contact or group list. Each click is routed through
 * SingleClickAspect.aroundSingleClick, which decides whether handleItemClick runs.
 */
public class PickGroupFragment$11 implements AdapterView.OnItemClickListener {

    public final PickGroupFragment this$0;

    public static JoinPoint.StaticPart staticPart = null;

    static {
        initPointcut();
    }

    public PickGroupFragment$11(PickGroupFragment pickFriendForGroupFragment) {
        this.this$0 = pickFriendForGroupFragment;
    }


    /**
     * Describes the onItemClick signature for the join point built on each click.
     */
    public static void initPointcut() {
        Factory factory = new Factory("PickGroupFragment.java", PickGroupFragment$11.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.contacts.PickGroupFragment$11", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 419);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, (Object) this, (Object) this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] closureArgs = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            aspect.aroundSingleClick(new PickGroupFragment$11$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A row with an "id" column value is a selectable entry. A row with no id is checked for the
     * create-group type instead.
     */
    public static final void handleItemClick(PickGroupFragment$11 pickFriendForGroupFragment, AdapterView<?> parent, View view, int position, long id, JoinPoint jointPoint) {
        Cursor cursor;
        Object itemAtPosition = parent.getItemAtPosition(position);
        if (itemAtPosition instanceof Cursor) {
            cursor = (Cursor) itemAtPosition;
            int idIndex = cursor.getColumnIndex("id");
            int nameIndex = cursor.getColumnIndex("cnName");
            String name = null;
            String contactId = idIndex != -1 ? cursor.getString(idIndex) : null;
            if (nameIndex != -1) {
                name = cursor.getString(nameIndex);
            }
            // Cleared on every click, so a single-selection result holds only this row.
            if (PickGroupFragment.getSelectedContacts(pickFriendForGroupFragment.this$0) != null) {
                PickGroupFragment.getSelectedContacts(pickFriendForGroupFragment.this$0).clear();
            }
            if (contactId != null) {
                // Single selection returns the row at once and finishes the activity.
                if (PickGroupFragment.getSelectionMode(pickFriendForGroupFragment.this$0).isSingleSelection) {
                    if (!PickGroupFragment.getSelectedContacts(pickFriendForGroupFragment.this$0).containsKey(contactId)) {
                        PickGroupFragment.getSelectedContacts(pickFriendForGroupFragment.this$0).put(contactId, name);
                    }
                    PickGroupFragment.finishWithSelection(pickFriendForGroupFragment.this$0);
                    return;
                }
                // Multi-selection toggles the row checkbox and keeps ids and names in step. Names
                // are removed by value, so with duplicate names the first match goes.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.contact_ckbox);
                boolean checked = !checkBox.isChecked();
                checkBox.setChecked(checked);
                if (checked) {
                    PickGroupFragment.getSelectedIds(pickFriendForGroupFragment.this$0).add(contactId);
                    PickGroupFragment.getSelectedNames(pickFriendForGroupFragment.this$0).add(name);
                } else {
                    PickGroupFragment.getSelectedIds(pickFriendForGroupFragment.this$0).remove(contactId);
                    PickGroupFragment.getSelectedNames(pickFriendForGroupFragment.this$0).remove(name);
                }
                PickGroupFragment.getChangeNotifier(pickFriendForGroupFragment.this$0).notifyObservers();
                return;
            }
            int columnIndex = cursor.getColumnIndex("type");
            if (columnIndex != -1 && EduContacts.isCreateGroup(cursor.getInt(columnIndex))) {
                // The create-group row opens a contact picker, from which a new group is built.
                PickContactsOrGroups.startContactsWithPreviewIndexed(pickFriendForGroupFragment.this$0.getActivity(), 1, 2, 0);
            }
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
