/*
 * Holds the base URLs the library uses at run time. The four general URLs and the two cached
 * organization URLs live only in memory on the shared instance, so they reset when the process
 * restarts. The organization-select and organization URLs are written to and read from a named
 * preferences store. getInstance must run before those two accessors are used, because it is what
 * sets the store.
 */
package com.daldaren.component.commonlib.manager;

import android.content.Context;

import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.yuntongxun.sdk.config.CommonConfig;

public class HttpUrlConfig {

    public static HttpUrlConfig instance;
    public static final String TAG = "HttpUrlConfig";
    /**
     * Static and set only by the first getInstance call; it is null until then.
     */
    public static PreferencesWrapper preferences;

    public String primaryUrl = "";

    public String secondaryUrl = "";

    public String tertiaryUrl = "";
    public String quaternaryUrl = "";

    /**
     * Both start as empty strings rather than null and are never persisted.
     */
    public String cachedOrgSelectUrl = "";
    public String cachedOrgUrl = "";

    public static final String ORG_SELECT_URL_KEY = "orgSelectUrl";
    public static final String ORG_URL_KEY = "orgUrl";


    /**
     * Creates the instance and the preferences store together on the first call, under a lock on
     * IMPluginManager.class that is shared with any other code locking that class. The context
     * passed on later calls is ignored.
     */
    public static HttpUrlConfig getInstance(Context context) {
        synchronized (IMPluginManager.class) {
            if (instance == null) {
                instance = new HttpUrlConfig();
                preferences = PreferencesWrapper.forName(context, CommonConfig.UserInfo.INSTANCE);
            }
        }
        return instance;
    }

    public String getPrimaryUrl() {
        return primaryUrl;
    }

    public String getTertiaryUrl() {
        return tertiaryUrl;
    }

    public String getOrgSelectUrl() {
        // Reads the persisted value, which survives restarts, unlike the in-memory value from
        // getCachedOrgSelectUrl.
        return preferences.getString(ORG_SELECT_URL_KEY);
    }

    public String getOrgUrl() {
        return preferences.getString(ORG_URL_KEY);
    }

    public String getCachedOrgSelectUrl() {
        return cachedOrgSelectUrl;
    }

    public String getCachedOrgUrl() {
        return cachedOrgUrl;
    }

    public String getSecondaryUrl() {
        return secondaryUrl;
    }

    public void setPrimaryUrl(String primaryUrl) {
        this.primaryUrl = primaryUrl;
    }

    public void setTertiaryUrl(String tertiaryUrl) {
        this.tertiaryUrl = tertiaryUrl;
    }

    public void setOrgSelectUrl(String orgSelectUrl) {
        // Writes straight to the preferences store and leaves cachedOrgSelectUrl untouched, so the
        // two can differ.
        preferences.putString(ORG_SELECT_URL_KEY, orgSelectUrl);
    }

    public void setOrgUrl(String orgUrl) {
        preferences.putString(ORG_URL_KEY, orgUrl);
    }

    public void setCachedOrgSelectUrl(String cachedOrgSelectUrl) {
        this.cachedOrgSelectUrl = cachedOrgSelectUrl;
    }

    public void setCachedOrgUrl(String cachedOrgUrl) {
        this.cachedOrgUrl = cachedOrgUrl;
    }

    public void setSecondaryUrl(String secondaryUrl) {
        this.secondaryUrl = secondaryUrl;
    }

    public void setQuaternaryUrl(String quaternaryUrl) {
        this.quaternaryUrl = quaternaryUrl;
    }

    public String getQuaternaryUrl() {
        return quaternaryUrl;
    }

}
