package com.caldavex.remote.traffic;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.io.Serializable;
import java.util.List;

/**
 * One page of traffic income or expenditure records (TRAFFIC incomeList / expendList, see
 * Traffic.queryIncomeOrExpend).
 */
public class IncomeOrExpendList {

	/**
	 * Body of the request: the 1-based page wanted.
	 */
	public static class Request implements IGsonEntity {
		public int page;
	}

	public static class Response implements IGsonEntity {
		public int page;
		public int pageCount;
		public List<Result> result;
	}

	/**
	 * One record. Serializable, as it is passed to RechargeQueryActivity in an intent.
	 */
	public static class Result implements IGsonEntity, Serializable {
		private static final long serialVersionUID = 1L;

		public String id;
		/** Time in milliseconds since the epoch. */
		public long time;
		/** Traffic amount in MB. */
		public int size;
		public int type;
		public String serialNo;
		public String remark;
	}

	/**
	 * Null when the text is not a page of records.
	 */
	public static Response parse(String response) {
		return JsonHelper.fromJson(response, Response.class);
	}
}
