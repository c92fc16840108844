/*
 * Describes a paged record-list request made of lastId plus requestCount, and the records it
 * returns, parsed from a JSON array by parseList.
 */
package com.caldavex.remote.traffic;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IncomeList {

	public static class Request implements IGsonEntity {

		/**
		 * Boxed so that either field can stay null, which Gson leaves out of the JSON by default.
		 */
		public Integer lastId;
		public Integer requestCount;

	}

	public static class Response implements IGsonEntity {

		public int id;
		public int type;
		public int time;
		public int size;
		public String remark;
		public String serialNo;

	}

	public static List<Response> parseList(String response) {
		Type type = new TypeToken<ArrayList<Response>>(){}.getType();
		return (List) JsonHelper.fromJsonByType(response, type);
	}

}
