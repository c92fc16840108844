/*
 * Pairs the rechargeQuery request, which carries only an id, with its reply, a single integer
 * status parsed by parseResponse.
 */
package com.caldavex.remote.traffic;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class RechargeQuery {

	public static class Response implements IGsonEntity {
		public int  status;
	}

	public static Response parseResponse(String response) {
		return JsonHelper.fromJson(response, Response.class);
	}

	public static class Request implements IGsonEntity {
		public String id;
	}

}
