/*
 * Describes one server endpoint as a URL plus the HTTP method used to call it. Every constructor
 * passes the given address through toFullUrl, so callers may hand in either a relative path such
 * as "users/exists" or a complete address.
 */
package com.daldaren.component.commonlib.httprequest;

import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.utils.DomainPreference;

public final class AccessPoint {
    public static final String HTTP_PREFIX = "http";
    public final JsonHttpClient.RequestType requestType;
    /**
     * Unlike requestType this field is not final, so the URL can be replaced after construction; a
     * direct assignment does not go through toFullUrl.
     */
    public String url;

    public JsonHttpClient.RequestType getRequestType() {
        return requestType;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A path such as "users/exists" becomes the APIs root followed by that path, while a value
     * already starting with "http", including an "https" address, is returned unchanged. The root
     * is read when the point is constructed, so later root changes do not reach points that
     * already exist.
     */
    private String toFullUrl(String url) {
        if (url == null || !url.startsWith(HTTP_PREFIX)) {
            url = DomainPreference.getApisRootUrl() + url;
        }
        return url;
    }

    public AccessPoint(String url, JsonHttpClient.RequestType requestType) {
        this.url = toFullUrl(url);
        this.requestType = requestType;
    }

    public AccessPoint(String url) {
        this.url = toFullUrl(url);
        this.requestType = JsonHttpClient.RequestType.GET;
    }

    /**
     * The boolean true selects GET and false selects POST.
     */
    public AccessPoint(String url, boolean get) {
        this.url = toFullUrl(url);
        this.requestType = get ? JsonHttpClient.RequestType.GET
                : JsonHttpClient.RequestType.POST;
    }
}
