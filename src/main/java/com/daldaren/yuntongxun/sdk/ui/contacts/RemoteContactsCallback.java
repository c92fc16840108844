/*
 * Callback contract for contact rows: selecting or deselecting reports the view, the user and the
 * checked flag, and plain list item clicks are passed through as they are.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

public interface RemoteContactsCallback {
	void onContactSelected(View view, String user, boolean checked);

	void onItemClick(AdapterView parent, View view, int position, long id);

	void onContactDeselected(View view, String user, boolean checked);
}
