/*
 * Sends the join-flow requests to the server. Each static method serializes its request object
 * with JsonHelper, or sends none, and hands it to the shared JsonHttpClient together with the
 * caller's ProcessNotifyInterface, which receives the outcome asynchronously. Endpoints are fixed
 * AccessPoint constants, and only findClasses builds its URL by hand and issues a GET.
 */
package com.caldavex.remote.join;

import android.content.Context;
import android.net.Uri;

import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.AccessPoint;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class Join {

	public static final AccessPoint searchOrgPoint
		= new AccessPoint("join3/searchOrg", false);

	/**
	 * Ends in a slash because findClasses appends the encoded organization name straight after
	 * getUrl().
	 */
	public static final AccessPoint findClassesPoint
		= new AccessPoint("join3/findClasses/", true);

	public static final AccessPoint classesPoint
		= new AccessPoint("join3/classes", false);

	public static final AccessPoint classesInvitePoint
		= new AccessPoint("join3/classes/invite", false);

	public static final AccessPoint userClassesPoint
		= new AccessPoint("users3/classes", false);

	public static void searchOrg(Context context, JoinSearchOrg.Request request, ProcessNotifyInterface pi) {
		JsonHttpClient.getSharedInstance().requestAsync(context, searchOrgPoint,
				JsonHelper.toJson(request), null, pi);
	}

	public static void findClasses(Context context, String orgName, ProcessNotifyInterface pi) {
		// orgName is percent-encoded and becomes the last path segment of a GET with no
		// body.
		JsonHttpClient.getSharedInstance().getAsync(context, findClassesPoint.getUrl() + Uri.encode(orgName), null, null, pi);
	}

	public static void joinClasses(Context context, JoinClasses.Request request, ProcessNotifyInterface pi) {
		JsonHttpClient.getSharedInstance().requestAsync(context, classesPoint,
				JsonHelper.toJson(request), null, pi);
	}

	public static void inviteToClasses(Context context, JoinClassesInvite.Request request, ProcessNotifyInterface pi) {
		JsonHttpClient.getSharedInstance().requestAsync(context, classesInvitePoint,
				JsonHelper.toJson(request), null, pi);
	}

	/**
	 * Passes a null body, unlike the other join calls, so the endpoint alone selects what is
	 * listed.
	 */
	public static void listUserClasses(Context context, ProcessNotifyInterface pi) {
		JsonHttpClient.getSharedInstance().requestAsync(context, userClassesPoint,
				null, null, pi);
	}

}
