/*
 * Callback for a menu item click, given the context, the message type and a path.
 */
package com.daldaren.component.commonlib.interfaces;

import android.content.Context;

import com.daldaren.component.commonlib.api.MsgType;

public interface OnMenuItemClickListener{

	public void onMenuItemClick(Context context, MsgType type, String path);
}
