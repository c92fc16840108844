/*
 * Models one product with a code, size and price, and parses a JSON array of them.
 */
package com.caldavex.remote.traffic;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TrafficProduct {

	public class Response implements IGsonEntity {

		public String code;
		public int size;
		public double price;

	}

	/**
	 * The TypeToken keeps the element type at runtime, so each array entry becomes a Response
	 * rather than a map.
	 */
	public static List<Response> parseList(String response) {
		Type type = new TypeToken<ArrayList<Response>>(){}.getType();
		return (List) JsonHelper.fromJsonByType(response, type);
	}

}
