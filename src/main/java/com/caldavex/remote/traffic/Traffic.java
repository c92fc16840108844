/*
 * Sends the traffic-related requests. Each method either posts a JSON-serialized request to one of
 * the fixed AccessPoint constants or issues a GET to a URL taken from DomainPreference, and
 * reports through the caller's ProcessNotifyInterface. The constants are built from the scheme and
 * domain suffix read when the class loads, so all five share one traffic host.
 */
package com.caldavex.remote.traffic;

import android.content.Context;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.AccessPoint;
import com.daldaren.component.commonlib.utils.DomainPreference;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class Traffic {

	/**
	 * Evaluated once when the class loads, so later changes to the scheme or domain suffix do not
	 * reach these five points.
	 */
	public static final AccessPoint incomeListPoint
		= new AccessPoint(DomainPreference.getHttpScheme(MyApplication.getInstance().getContext()) + "traffic." + DomainPreference.getDomainSuffix(MyApplication.getInstance().getContext()) + "/apis/incomeList", false);

	public static final AccessPoint expendListPoint
		= new AccessPoint(DomainPreference.getHttpScheme(MyApplication.getInstance().getContext()) + "traffic." + DomainPreference.getDomainSuffix(MyApplication.getInstance().getContext()) + "/apis/expendList", false);

	public static final AccessPoint givePoint
		= new AccessPoint(DomainPreference.getHttpScheme(MyApplication.getInstance().getContext()) + "traffic." + DomainPreference.getDomainSuffix(MyApplication.getInstance().getContext()) + "/apis/give", false);

	public static final AccessPoint rechargePoint
			= new AccessPoint(DomainPreference.getHttpScheme(MyApplication.getInstance().getContext()) + "traffic." + DomainPreference.getDomainSuffix(MyApplication.getInstance().getContext()) + "/apis/recharge", false);

	public static final AccessPoint rechargeQueryPoint
			= new AccessPoint(DomainPreference.getHttpScheme(MyApplication.getInstance().getContext()) + "traffic." + DomainPreference.getDomainSuffix(MyApplication.getInstance().getContext()) + "/apis/rechargeQuery", false);

	/**
	 * Issues a GET with no parameters to the account-info URL from DomainPreference.
	 */
	public static void fetchPrimaryUrl(Context context, ProcessNotifyInterface pi) {
		String url = DomainPreference.getAccountInfoUrl();
		JsonHttpClient.getSharedInstance().getAsync(context, url, null, null, pi);
	}

	/**
	 * Issues the same kind of GET as fetchPrimaryUrl, but to the buy URL.
	 */
	public static void fetchSecondaryUrl(Context context, ProcessNotifyInterface pi ) {
		String url = DomainPreference.getBuyUrl();
		JsonHttpClient.getSharedInstance().getAsync(context, url, null, null, pi);
	}


	// mode 0 queries the income list, mode 1 the expend list
	public static void queryIncomeOrExpend(Context context, IncomeOrExpendList.Request request, ProcessNotifyInterface pi, int mode) {
		// Any mode other than 0 or 1 sends nothing and never calls pi.
		if (mode == 0)
		JsonHttpClient.getSharedInstance().requestAsync(context, incomeListPoint,
				JsonHelper.toJson(request), null, pi);
		else if (mode == 1)
			JsonHttpClient.getSharedInstance().requestAsync(context, expendListPoint,
					JsonHelper.toJson(request), null, pi);
	}

	public static void giveTraffic(Context context, TrafficGive.Request request, ProcessNotifyInterface pi) {
		JsonHttpClient.getSharedInstance().requestAsync(context, givePoint,
				JsonHelper.toJson(request), null, pi);
	}

	/**
	 * Appends path to the product URL as it is, without the encoding that Join.findClasses
	 * applies.
	 */
	public static void requestUrl(Context context, String path, ProcessNotifyInterface pi) {
		String url = DomainPreference.getProductUrl() + path;
		JsonHttpClient.getSharedInstance().getAsync(context, url, null, null, pi);
	}

	public static void recharge(Context context, Recharge.Request request, ProcessNotifyInterface pi) {
		JsonHttpClient.getSharedInstance().requestAsync(context, rechargePoint,
				JsonHelper.toJson(request), null, pi);
	}

	public static void rechargeQuery(Context context, RechargeQuery.Request request, ProcessNotifyInterface pi) {
		JsonHttpClient.getSharedInstance().requestAsync(context, rechargeQueryPoint,
				JsonHelper.toJson(request), null, pi);
	}

}
