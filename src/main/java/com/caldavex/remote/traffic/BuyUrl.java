/*
 * Parses a JSON object holding a URL and a button label into Response through JsonHelper.
 */
package com.caldavex.remote.traffic;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class BuyUrl {

	public static class Response implements IGsonEntity {

		public String url;
		public String btnName;

	}

	public static Response parseResponse(String response) {
		return JsonHelper.fromJson(response, Response.class);
	}

}
