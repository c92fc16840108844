/*
 * Handles a tap on a contact row by sending it through SingleClickAspect's around advice.
 * onItemClick packs its arguments and a join point into a RemoteContactItemClickClosure, and
 * handleItemClick runs only when the advice proceeds. handleItemClick updates the row's checkbox
 * through the activity's ContactTools, then adds or removes the matching entry in selectedContacts
 * and refreshes the strip.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.api.SelectedContactUitl;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class RemoteContactItemClickListener implements AdapterView.OnItemClickListener {
	private final RemoteContactActivity activity;
	/**
	 * Built once by the static initializer and shared by every join point this class creates.
	 */
	public static JoinPoint.StaticPart joinPointStaticPart;

	static  {
		initFactory();
	}

	public RemoteContactItemClickListener(RemoteContactActivity activity){
 		this.activity = activity;
	}

	public static void initFactory() {
       Factory factory = new Factory("RemoteContactActivity.java", RemoteContactItemClickListener.class);
	   joinPointStaticPart = factory.makeSJP("method-execution",  factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.contacts.RemoteContactActivity$1", "android.widget.AdapterView:android.view.View:int:long", "arg0:view:position:id", "", "void"), 105);
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 try {
		   // position and id are boxed through Conversions because join point arguments are
		   // Objects.
		   JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
		   SingleClickAspect aspect = SingleClickAspect.aspectOf();
           // The order of this array must match the indexes read in
           // RemoteContactItemClickClosure.run.
           Object[] args = { this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint };
           ProceedingJoinPoint proceedingJoinPoint = new RemoteContactItemClickClosure(args).linkClosureAndJoinPoint(69648);
           aspect.aroundClick(proceedingJoinPoint);
		 }catch(Throwable thrown) {
            // Lets any Throwable from the advice leave onItemClick unwrapped, even though
            // onItemClick declares no checked exceptions.
            throw rethrow(thrown);
		 }
	}

	public static final void handleItemClick(RemoteContactItemClickListener instance, AdapterView<?> parent, View view, int position, long id, JoinPoint jp) {
		// The row view carries its checkbox, photo and name as tags. isChecked() is read after
		// setItemChecked, and the code below treats that value as the row's new state.
		CheckBox checkBox = (CheckBox) view.getTag(R.id.contact_ckbox);
		instance.activity.contactTools(instance.activity).setItemChecked(position, checkBox);
		String contactName = (String)view.getTag();
		String contactLogo = (String)view.getTag(R.id.contact_photo);
		SelectedContactUitl selectedContact = new SelectedContactUitl();
		selectedContact.setName(contactName);
		selectedContact.setPhoto(contactLogo);
		selectedContact.setPosition(position);
		int selectedContactsNum = instance.activity.selectedContacts(instance.activity).size();
		// A disabled checkbox leaves selectedContacts and the strip unchanged.
		if(checkBox.isEnabled()) {
			if(selectedContactsNum > 0) {
				boolean added = false;
				// Entries are matched by name. For example, if "Ann" is already selected and her
				// box now reads unchecked, she is removed; if it still reads checked, the existing
				// entry stays and no duplicate is added.
				for(int i=0; i<instance.activity.selectedContacts(instance.activity).size(); i++) {
					SelectedContactUitl iSelectedContact = (SelectedContactUitl)instance.activity.selectedContacts(instance.activity).get(i);
					if(iSelectedContact.getName().equals(contactName)) {
						if(!checkBox.isChecked()) {
							instance.activity.selectedContacts(instance.activity).remove(i);
						}
						added = true;
						break;
					}
				}
				// A new entry is added only when no entry has the same name and the box is
				// checked, which keeps names unique in the list.
				if(!added) {
					if(checkBox.isChecked()) {
						instance.activity.selectedContacts(instance.activity).add(selectedContact);
					}
				}
			} else {
				// With an empty list there is nothing to match, so a checked box simply adds the
				// entry.
				if(checkBox.isChecked()) {
					instance.activity.selectedContacts(instance.activity).add(selectedContact);
				}

			}
			if(instance.activity.rSelectedAdapter != null) {
				instance.activity.rSelectedAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The unchecked generic cast lets a checked Throwable be thrown as if it were unchecked; the
	 * declared RuntimeException return type lets callers write "throw rethrow(...)".
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
