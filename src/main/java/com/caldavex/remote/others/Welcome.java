/*
 * Defines the two JSON replies used by Ad. Response comes from the main ad endpoint and either
 * points to a third-party ad URL or gives the image URL, duration and detail link itself.
 * ThirdAdResponse wraps a data object holding the third-party ad with its share text and image.
 * Both parse methods delegate to JsonHelper.fromJson.
 */
package com.caldavex.remote.others;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class Welcome {

	public static class Response implements IGsonEntity {

		/**
		 * The image to download; Ad.cacheAdData treats an empty value as removing the ad.
		 */
		public String url;
		public int duration;
		public String adDetailUrl;
		/**
		 * When non-empty, Ad fetches this URL and ignores the other fields of the reply.
		 */
		public String thirdPartAdUrl;


	}

	public static Response parseResponse(String response) {
		return JsonHelper.fromJson(response, Response.class);
	}

	public static class ThirdAdData implements IGsonEntity {
		public String id;
		public String url;
		public String name;
		public String img;
		public String location;
		public String startDate;
		public String endDate;
		public String deptId;
		public String orgId;
		public int duration;
		public String type;
		public String summary;
		public String sortNo;
		public String remark;
		public boolean status;
		public String shareTitle;
		public String shareContent;
		public String shareImg;
		public boolean shareStatus;
	}

	public static class ThirdAdResponse implements IGsonEntity {
		public String code;
		public String message;
		/**
		 * When this is null, Ad saves nothing from the reply.
		 */
		public ThirdAdData data;
	}

	public static ThirdAdResponse parseThirdAdResponse(String response) {
		return JsonHelper.fromJson(response, ThirdAdResponse.class);
	}


}
