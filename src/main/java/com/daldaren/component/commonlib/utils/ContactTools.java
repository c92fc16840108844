/*
 * Tracks which rows of a cursor-backed list are checked and turns that selection into results and
 * display strings. checkedItems maps adapter positions to checked state. toggleAll, setItemChecked
 * and uncheckItem write to it, and getSelectedIntent reads it back by walking every adapter row
 * and collecting each checked row's filter string and cnName column. Because positions rather than
 * ids are stored, the state only fits while the adapter keeps its rows in the same order. The
 * static join helpers build separator-joined names, and some cap them at MAX_DISPLAY_NAMES with a
 * trailing marker.
 */
package com.daldaren.component.commonlib.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;

import androidx.cursoradapter.widget.CursorAdapter;

import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.api.SelectedContactUitl;
import com.daldaren.component.commonlib.models.CallerInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactTools {
	public static final String SEPARATOR = "、";

	public static final int MAX_DISPLAY_NAMES = 3;
	public static final String GET_CONTACT_KEY="GET_CONTACT";
	/**
	 * Keyed by adapter position; a position that was never put reads as false.
	 */
	public SparseBooleanArray checkedItems = new SparseBooleanArray();
    /**
     * Rebuilt on each getSelectedIntent call and read by the two private joiners, so they only see
     * names once that method has filled the list.
     */
    public ArrayList<String> selectedNames = new ArrayList<String>();
	public CursorAdapter adapter;
	/**
	 * Ids that getContacts leaves out; the one-argument constructor leaves it empty.
	 */
	public ArrayList<String> excludedIds = new ArrayList<String>();
	public ContactTools(CursorAdapter adapter) {
		this.adapter = adapter;
	}
	
	public ContactTools(CursorAdapter adapter, ArrayList<String> excludedIds) {
		this.adapter = adapter;
		this.excludedIds = excludedIds;
	}
	
	public void toggleAll(CheckBox checkBox){
		boolean isChecked = checkBox.isChecked();
		if(adapter==null) return;
		// Every position below getCount is written, including rows not yet on screen, and the
		// single notify afterwards redraws all of them.
		for(int i=0;i<adapter.getCount();i++){
			if(isChecked){
				checkedItems.put(i, true);
			}else {
				checkedItems.put(i, false);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	public void setItemChecked(int position, CheckBox checkBox){
		// A disabled box is left unchanged. The stored state copies the box after the toggle, with
		// no adapter refresh, since the box itself already shows the change.
		if(checkBox.isEnabled()){
			checkBox.toggle();
			checkedItems.put(position, checkBox.isChecked());
		}
	}
	
	public void uncheckItem(int position){
		checkedItems.put(position, false);
		adapter.notifyDataSetChanged();
	}

	public Intent getSelectedIntent() {
		ArrayList<String> contacts = new ArrayList<String>();
		selectedNames.clear();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (checkedItems.get(i)) {
				Cursor cursor=(Cursor) adapter.getItem(i);
				if(null!=cursor){
					// Stores the adapter filter's string form of the row; the cursor must also
					// carry a cnName column.
					contacts.add(adapter.getFilter().convertResultToString(cursor).toString());
					String name=cursor.getString(cursor.getColumnIndex("cnName"));
					selectedNames.add(name);
				}
				
			}
			
		}
		
		Intent intent = new Intent();
		// When nothing is checked, the returned Intent carries no extras.
		if(contacts.size()>0){
		    Bundle bundle=new Bundle();
		    bundle.putStringArrayList(GET_CONTACT_KEY, contacts);
		    // cnName receives the capped list and members_name the full list.
		    bundle.putString("cnName", joinShortNames());
		    bundle.putString("members_name", joinSelectedNames());
			intent.putExtras(bundle);
		}
		return intent;
	}
	
	private String joinSelectedNames(){
		StringBuffer names=new StringBuffer();
		for (int i = 0; i < selectedNames.size(); i++) {
			if(i>=1){
				names.append(SEPARATOR+selectedNames.get(i));
			}else{
				names.append(selectedNames.get(i));
			}
		}
        return names.toString();
    }
	
	private String joinShortNames(){
		StringBuffer names=new StringBuffer();
		int selected=selectedNames.size();
		// Five names A to E give "A、B、C等"; exactly three give "A、B、C" with no marker, since the
		// marker needs more than MAX_DISPLAY_NAMES names.
		if(selected>MAX_DISPLAY_NAMES){
		    selected = MAX_DISPLAY_NAMES;
        }
		for (int i = 0; i < selected; i++) {
			if(i>=1){
				names.append(SEPARATOR+selectedNames.get(i));
			}else{
				names.append(selectedNames.get(i));
			}
			if(i==MAX_DISPLAY_NAMES-1 && selectedNames.size()>MAX_DISPLAY_NAMES){
				names.append("等");
			}
		}
        return names.toString();
    }

	
	public ArrayList<SelectedContactUitl> getContacts() {
		ArrayList<SelectedContactUitl> selectedContactUitls=new ArrayList<SelectedContactUitl>();
		SelectedContactUitl contactUitl;
		for (int i = 0; i < adapter.getCount(); i++) {
			Cursor cursor = (Cursor) adapter.getItem(i);
			if(cursor!=null){
				String contactId = cursor.getString(cursor.getColumnIndex("id"));
				String headUrl = cursor.getString(cursor.getColumnIndex("headUrl"));
				contactUitl=new SelectedContactUitl();
				contactUitl.setId(contactId);
				contactUitl.setHeadUrl(headUrl);
				contactUitl.setPosition(i);
				// Excluded rows are skipped, but position comes from the loop index, so kept
				// entries keep their adapter position even when gaps appear.
				if (excludedIds != null && excludedIds.contains(contactId)) {
					continue;
				}
				selectedContactUitls.add(contactUitl);
			}

		}
		return selectedContactUitls;
	}
	
	public static String joinNames(Context context, List<String> ids){
		StringBuffer names = new StringBuffer();
		// A null context or null or empty ids give an empty string; the context is not used beyond
		// this check.
		if(context == null || ids == null || ids.isEmpty()){
			return names.toString();
		}		
		for(int i=0, count=ids.size(); i<count; ++i){
			String name = CallerInfo.getName(ids.get(i));
			if(i>=1){
				names.append(SEPARATOR + name);
			}else{
				names.append(name);
			}
		}
		return names.toString();
	}
	
	/**
	 * Joins the given strings themselves, with no name lookup. For example a, b, c, d give "a、b、c"
	 * followed by the txt_etc string resource. The context is only read when more than three
	 * entries exist.
	 */
	public static String joinNamesWithEtc(Context context, List<String> ids){
		StringBuffer names = new StringBuffer();
		int displayCount = ids.size();
		boolean hasEtc = false;
		
		if(ids.size() > ContactTools.MAX_DISPLAY_NAMES){
			displayCount = ContactTools.MAX_DISPLAY_NAMES;
			hasEtc = true;
		}
		
		for(int i=0; i<displayCount; ++i){
			names.append(ids.get(i));
			if(i != displayCount -1){
				names.append(ContactTools.SEPARATOR);
			}
		}
		
		if(hasEtc){
			names.append(context.getString(R.string.txt_etc));
		}
		return names.toString();
	}
	
	/**
	 * Each shown id uses CallerInfo.getName and falls back to the entry at the same index in names
	 * when that is empty, so names must be at least as long as the shown ids, which number up to
	 * three. The owner name and a separator come first only when isContainsOwner is set, the owner
	 * name is non-empty and ids is non-empty. For example owner O with four ids gives "O、A、B、C等".
	 */
	public static String joinDisplayNames(List<String> ids,List<String> names,boolean isContainsOwner){
		StringBuilder displayNames = new StringBuilder();
		if(isContainsOwner){
			String ownerName = CallerInfo.getCurrentUserCnName();
			if(!TextUtils.isEmpty(ownerName) && ids != null && ids.size()>0){
				displayNames.append(ownerName);
				displayNames.append(ContactTools.SEPARATOR);
			}
		}
		if(ids != null && ids.size()>0){
			String displayName = null;
			String name = null;
			int count = ids.size();
			if(count > ContactTools.MAX_DISPLAY_NAMES){
				count = ContactTools.MAX_DISPLAY_NAMES;
			}
			for(int i=0; i<count; ++i){
				name = CallerInfo.getName(ids.get(i));//名称，最后显示
				displayName = TextUtils.isEmpty(name)?names.get(i):name;
				if(i>=1){
					displayNames.append(ContactTools.SEPARATOR);
					displayNames.append(displayName);
				}else{
					displayNames.append(displayName);
				}
				if(i == ContactTools.MAX_DISPLAY_NAMES - 1 && ids.size() > ContactTools.MAX_DISPLAY_NAMES){
					 displayNames.append("等");
				}
			}
		}
		return displayNames.toString();
	}
	
}
