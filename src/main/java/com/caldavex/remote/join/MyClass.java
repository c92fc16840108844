/*
 * Models one entry of a class list, with its invite code, class name and organization, and parses
 * a JSON array of such entries.
 */
package com.caldavex.remote.join;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyClass {

	public class Response implements IGsonEntity {

		public String inviteCode;
		public String className;
		public String orgName;

	}

	/**
	 * The anonymous TypeToken captures ArrayList<Response>, so Gson builds Response objects
	 * instead of generic maps.
	 */
	public static List<Response> parseList(String response) {
		Type type = new TypeToken<ArrayList<Response>>(){}.getType();
		return (List) JsonHelper.fromJsonByType(response, type);
	}

}
