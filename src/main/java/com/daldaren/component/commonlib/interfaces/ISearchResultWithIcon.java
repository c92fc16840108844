/*
 * Adds an icon URL to a search result's name and description.
 */
package com.daldaren.component.commonlib.interfaces;

public interface ISearchResultWithIcon extends ISearchResult {

	String getIconUrl();
}
