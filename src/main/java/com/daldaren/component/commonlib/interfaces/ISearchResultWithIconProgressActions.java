/*
 * A search result that adds icon and cover URLs, an action label and whether the action is
 * enabled.
 */
package com.daldaren.component.commonlib.interfaces;

import android.content.Context;

public interface ISearchResultWithIconProgressActions extends ISearchResult {

	String getIconUrl();

	String getCoverUrl();

	String getActionLabel(Context context);

	boolean actionEnabled();
}
