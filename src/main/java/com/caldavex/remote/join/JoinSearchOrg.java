/*
 * Defines the body of the organization search, which is only a name, and the result entries it
 * returns, parsed from a JSON array by parseList.
 */
package com.caldavex.remote.join;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.interfaces.ISearchResult;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JoinSearchOrg {

	public static class Request implements IGsonEntity {

		public String name;

	}

	/**
	 * Exposes an organization through ISearchResult, with its name as the display title.
	 */
	public static class Response implements IGsonEntity, ISearchResult {

		public String name;
		public String code;

		@Override
		public String getDisplayName(Context context) {
			return name;
		}

		@Override
		public String getDescription(Context context) {
			// Always null, so an organization result never has a second line of text.
			return null;
		}

	}

	/**
	 * Uses the same TypeToken pattern as JoinFindClasses.parseList, so Gson keeps the element type
	 * and builds Response objects.
	 */
	public static List<Response> parseList(String response) {
		Type type = new TypeToken<ArrayList<Response>>(){}.getType();
		return (List) JsonHelper.fromJsonByType(response, type);
	}

}
