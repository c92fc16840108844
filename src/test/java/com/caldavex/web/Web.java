package com.caldavex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.caldavex.AppDriver;
import com.caldavex.home.HomeActivity;
import com.caldavex.home.HomeTabView;
import com.caldavex.ui.LauncherUI;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.db.room.utils.AccountEM;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper of the web area: a signed-in user, the home screen's tabs, web views and their pages' script. */
final class Web {
    static final String ALICE = "13800000001";
    static final String ALICE_PASSWORD = "alice2024";

    private Web() {
    }

    /**
     * What a successful login leaves behind (AccountMgrImpl.setSipProfile): the account row and
     * the active profile. The login itself lies behind the licence check, which always refuses.
     */
    static void signIn(String username, String password) {
        SipProfile profile = SipProfile.createProfile(username, password, false);
        AccountEM.saveProfileIfAbsent(MyApplication.getApplication().getContext(), profile);
        SipProfile.cacheAccount(profile);
    }

    /** The first web view inside the view whose last load is url (null if none). */
    static WebView webViewShowing(View view, String url) {
        if (view instanceof WebView) {
            return url.equals(shadowOf((WebView) view).getLastLoadedUrl()) ? (WebView) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = webViewShowing(group.getChildAt(i), url);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a web view inside the view has loaded url, and returns it. */
    static WebView waitForPage(View root, String url) {
        WebView[] web = new WebView[1];
        AppDriver.waitUntil(() -> (web[0] = webViewShowing(root, url)) != null, 8000);
        assertNotNull("no web view loaded " + url, web[0]);
        return web[0];
    }

    /** A call of the page's script: on the script's own thread, while the app's main thread runs. */
    static <T> T fromScript(ExecutorService script, Callable<T> call) throws Exception {
        Future<T> future = script.submit(call);
        AppDriver.waitUntil(future::isDone, 8000);
        return future.get();
    }

    /** The value of a JS string literal's body, as the page's script reads it. */
    static String jsString(String literal) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (c == '\\' && i + 1 < literal.length()) {
                char next = literal.charAt(++i);
                out.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Opens the in-app browser on url as EduWebUtils.startWebWithTitle does: its ARouter postcard
     * for /voipSdk/eduwebactivity, resolved through the route tables, with the extras it carries
     * (key_url, key_title, grant). The intent is made here from the resolved postcard, one step
     * before ARouter's own start: _ARouter.startActivity names android.support.v4.app.ActivityCompat
     * in this build (see the report to the lead). Waits for the page's load.
     */
    static WebView openBrowser(String url, String title) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("key_url", url);
        extras.putString("key_title", title);
        extras.putBoolean("grant", true);
        Postcard postcard = ARouter.getInstance().build("/voipSdk/eduwebactivity").with(extras);
        LogisticsCenter.completion(postcard);
        assertEquals(EduWebActivity.class, postcard.getDestination());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination()).putExtras(postcard.getExtras());
        Activity browser = AppDriver.launch(intent).get();
        return waitForPage(browser.getWindow().getDecorView(), url);
    }

    /**
     * What the legacy interface hands to the page's callback(...) for the callback name, after the
     * script's call (null when nothing came within the time).
     */
    static JsonObject legacyAnswer(ExecutorService script, WebView web, String callback, Callable<?> call) throws Exception {
        fromScript(script, call);
        String mark = "\"callback\":\"" + callback + "\"";
        AppDriver.waitUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(mark), 5000);
        String answer = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        if (!answer.startsWith("callback(") || !answer.contains(mark)) {
            return null;
        }
        return json(answer.substring("callback(".length(), answer.length() - 1));
    }

    /** The result that a MyeBridge hands to _dispatchResult for callbackId (null when none came). */
    static JsonObject dispatched(WebView web, String callbackId, long timeoutMillis) {
        String start = "_dispatchResult(\"" + callbackId + "\",'";
        AppDriver.waitUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith(start), timeoutMillis);
        String script = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        if (!script.startsWith(start)) {
            return null;
        }
        return json(jsString(script.substring(start.length(), script.lastIndexOf('\''))));
    }
}
