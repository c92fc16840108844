/*
 * A search result that also carries an icon URL, a username, and an action whose label needs a
 * Context to resolve and which may be disabled.
 */
package com.daldaren.yuntongxun.sdk.ui.classes;

import android.content.Context;

import com.daldaren.component.commonlib.interfaces.ISearchResult;

public interface ISearchResultWithIconActions extends ISearchResult {

	public String getIconUrl();
	
	public boolean actionEnabled();
	
	public String getActionLabel(Context context);

	public String getUsername();
}
