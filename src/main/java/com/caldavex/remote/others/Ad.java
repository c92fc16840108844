/*
 * Fetches the advertisement and caches it locally. loadAd posts a Request to the configured ad
 * endpoint, and the reply either names a third-party URL, which is then fetched in turn, or
 * carries the image, duration and detail link directly. Both paths end in cacheAdData, which
 * downloads the image to a fixed path and stores the URL, duration and detail link in preferences.
 * A 404 from either request clears everything through deleteAdData. All the state is that single
 * image file plus the ad_page_* preference keys.
 */
package com.caldavex.remote.others;

import android.content.Context;
import android.text.TextUtils;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.api.Request;
import com.daldaren.component.commonlib.http.AsyncProcessInterface;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.httprequest.AccessPoint;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.caldavex.home.HomeConfig;

public class Ad {
	public final static String TAG = "Ad";
	/**
	 * Built once when the class loads, so a later change to the HomeConfig ad URL is not picked
	 * up.
	 */
	public static final AccessPoint adPoint
			= new AccessPoint(HomeConfig.getAdUrl(MyApplication.getInstance().getContext()), false);

	public static void loadAd(Context context) {
		final Context targetContext = context;
		final PreferencesWrapper wrapper = PreferencesWrapper.getInstance(targetContext);
		Request request = new Request(targetContext);
		JsonHttpClient.getSharedInstance().requestAsync(targetContext, adPoint,
				JsonHelper.toJson(request), new AsyncProcessInterface() {
					@Override
					public boolean onSuccess(String response) {
						Welcome.Response msg = Welcome.parseResponse(response);
						if (msg != null) {
							// A non-empty third-party URL takes precedence, and the url, duration
							// and adDetailUrl of this reply are then ignored.
							if (!TextUtils.isEmpty(msg.thirdPartAdUrl)) {
								fetchAdFromUrl(targetContext, msg.thirdPartAdUrl, wrapper);
							} else {
								saveAd(msg.url, msg.duration, msg.adDetailUrl, wrapper);
							}
						}
						return true;
					}

					@Override
					public void onComplete(int statusCode, String response) {

					}

					@Override
					public void onFailure(int statusCode) {
						Log.info(TAG, "ad statusCode: " + statusCode);
						// Only a 404 clears the cached ad; any other failure keeps the previous
						// one.
						if (404 == statusCode) {
							clearAd(wrapper);
						}
					}
				}, null);
	}

	public static void fetchAdFromUrl(Context context, String url, PreferencesWrapper wrapper) {
		requestAdFromUrl(context, url, wrapper);
	}

	public static void requestAdFromUrl(Context context, String url, final PreferencesWrapper wrapper) {
		// This local point shadows the static adPoint, and the third-party URL is requested with a
		// null body.
		AccessPoint adPoint = new AccessPoint(url, true);
		JsonHttpClient.getSharedInstance().requestAsync(context, adPoint,
				null, new AsyncProcessInterface() {
					@Override
					public boolean onSuccess(String response) {
						Welcome.ThirdAdResponse msg = Welcome.parseThirdAdResponse(response);
						if (msg != null && msg.data != null) {
							saveAd(msg.data.img, msg.data.duration, msg.data.url, wrapper);
							// The share fields are written only on this path; the direct path
							// leaves any earlier values in place.
							wrapper.putString("ad_page_third_part_share_title", msg.data.shareTitle);
							wrapper.putString("ad_page_third_part_share_content", msg.data.shareContent);
							wrapper.putString("ad_page_third_part_share_img", msg.data.shareImg);
						}
						return true;
					}

					@Override
					public void onComplete(int statusCode, String response) {

					}

					@Override
					public void onFailure(int statusCode) {
						Log.info(TAG, "ad statusCode: " + statusCode);
						if (404 == statusCode) {
							clearAd(wrapper);
						}
					}
				}, null);
	}

	public static void saveAd(String downloadUrl, int duration, String detailUrl, PreferencesWrapper wrapper) {
		cacheAdData(downloadUrl, duration, detailUrl, wrapper);
	}

	public static void clearAd(PreferencesWrapper wrapper){
		deleteAdData(wrapper);
	}

	/**
	 * An empty URL wipes the cache. Otherwise the image is downloaded only if the URL differs from
	 * the stored one or the file is missing. The stored URL and check date change only when that
	 * download succeeds, so a failed download is tried again on the next call. Duration and detail
	 * URL are written in every case, overwriting the -1 and null that deleteAdData just set.
	 * Example: with the same URL and the file present, nothing is downloaded and only duration and
	 * detail URL are updated.
	 */
	public static void cacheAdData(String downloadUrl, int duration, String detailUrl, PreferencesWrapper wrapper) {
		if (TextUtils.isEmpty(downloadUrl)) {
			deleteAdData(wrapper);
		} else if (!downloadUrl.equals(wrapper.getString("ad_page_download_url"))
				|| !FileUtils.isFileExists(CustomDistribution.AD_PAGE_IMAGE_PATH)) {
			if (FileTransfer.getDefault().downloadFromUrlPath(downloadUrl, CustomDistribution.AD_PAGE_IMAGE_PATH)) {
				wrapper.putLong("ad_page_check_date", System.currentTimeMillis());
				wrapper.putString("ad_page_download_url", downloadUrl);
			}
		}
		wrapper.putInt("ad_page_duration", duration);
		wrapper.putString("ad_page_detail_url", detailUrl);
	}

	public static void deleteAdData(PreferencesWrapper wrapper) {
		FileUtils.deleteFile(CustomDistribution.AD_PAGE_IMAGE_PATH);
		wrapper.putString("ad_page_download_url", null);
		// Stamped with the current time even though nothing was downloaded.
		wrapper.putLong("ad_page_check_date", System.currentTimeMillis());
		wrapper.putInt("ad_page_duration", -1);
		wrapper.putString("ad_page_detail_url", null);

		// The share fields are cleared here too, since only the third-party path ever rewrites
		// them.
		wrapper.putString("ad_page_third_part_share_title", null);
		wrapper.putString("ad_page_third_part_share_content", null);
		wrapper.putString("ad_page_third_part_share_img", null);
	}
}
