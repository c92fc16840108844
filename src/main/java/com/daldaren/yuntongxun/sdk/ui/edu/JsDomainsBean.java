/*
 * Keeps a process-wide list of allowed domain strings and answers whether a given string is one of
 * them. getInstance lazily creates one shared instance that holds the application context.
 * refreshDomains asks the primary server URL for the list at most once per checkInterval. On
 * success it replaces the static domains list and its timestamp, which isDomainValid then reads.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import android.content.Context;
import android.text.TextUtils;

import com.daldaren.component.commonlib.api.Request;
import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.AccessPoint;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.manager.HttpUrlConfig;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.util.List;

public class JsDomainsBean implements IGsonEntity {

    public static JsDomainsBean jsdomain;
    public Context context;
    public static List<String> domains;
    public static long updateTime;
    /**
     * One hour in milliseconds: 3600 × 1000 = 3,600,000.
     */
    public static long checkInterval = 3600 * 1000;

    public JsDomainsBean(Context ctx) {
        context = ctx;
    }

    public static JsDomainsBean getInstance(Context ctx) {
        if (jsdomain == null) {
            // The application context is stored rather than the context passed in, so the
            // long-lived instance does not keep the caller alive.
            jsdomain = new JsDomainsBean(ctx.getApplicationContext());
        }
        return jsdomain;
    }

    public boolean isDomainValid(String urlString) {
        if (domains != null && domains.size() > 0) {
            for (String domain : domains) {
                // A match needs exact string equality with a stored entry. Empty entries never
                // match, and an empty urlString or an empty or null list gives false.
                if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(urlString) || !domain.equals(urlString)) {
                    continue;
                }
                return true;
            }
        }

        return false;
    }

    public void refreshDomains() {
        // updateTime starts at 0, so the first call always sends a request. After a success at
        // time T, calls before T + 3,600,000 ms do nothing. A failure leaves updateTime unchanged,
        // so the next call requests again.
        if (System.currentTimeMillis() - updateTime > checkInterval) {
            Request request = new Request(context);
            AccessPoint entryPoint = new AccessPoint(HttpUrlConfig.getInstance(context).getPrimaryUrl(), false);
            JsonHttpClient.getSharedInstance().requestAsync(context, entryPoint, JsonHelper.toJson(request), null,
                    new ProcessNotifyInterface() {
                        @Override
                        public void onSuccess(String result) {
                            updateTime = System.currentTimeMillis();
                            domains = JsonHelper.toStringList(result);
                        }

                        @Override
                        public void onFailure(int errorMsg) {}

                        @Override
                        public void onComplete(int result, String msg) {}
                    });
        }
    }

}
