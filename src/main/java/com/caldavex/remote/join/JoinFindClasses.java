/*
 * Models one class entry from a find-classes reply and turns a JSON array of them into a list,
 * exposing each entry through ISearchResult with the class name as title and the leader as
 * description.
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

public class JoinFindClasses {

	public class Response implements IGsonEntity, ISearchResult {

		public String code;
		public String name;
		public String username;
		public String leader;

		@Override
		public String getDisplayName(Context context) {
			return name;
		}

		@Override
		public String getDescription(Context context) {
			return leader;
		}

	}

	/**
	 * The anonymous TypeToken subclass keeps the generic ArrayList<Response> type at runtime, so
	 * Gson builds Response objects rather than maps.
	 */
	public static List<Response> parseList(String response) {
		Type type = new TypeToken<ArrayList<Response>>(){}.getType();
		return (List) JsonHelper.fromJsonByType(response, type);
	}

}
