/*
 * A search result that supplies a display name and a description, each resolved with a Context.
 */
package com.daldaren.component.commonlib.interfaces;

import android.content.Context;

public interface ISearchResult {

	String getDisplayName(Context context);

	String getDescription(Context context);
}
