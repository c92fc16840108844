package com.caldavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.caldavex.AppDriver;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge;
import com.daldaren.yuntongxun.sdk.ui.contacts.AddContactsActivity;
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebActivity;
import com.daldaren.yuntongxun.sdk.ui.edu.HybridJsInterface;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import stubserver.StubServer;

/**
 * Jobs 55, 57, 58: the in-app browser loads a page of the stand-in server, and the page's script
 * calls the JS interfaces. WebView runs no JavaScript under Robolectric, so the calls that the
 * page's script would make are made here, on a thread of their own as the script's calls come,
 * and the answers the app gives back to the page are read.
 */
@RunWith(RobolectricTestRunner.class)
public class EduWebBridgeTest {
    private static final String PAGE = "http://static.caldavex.test:18080/help.html";

    private StubServer server;
    private final ExecutorService pageScript = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        MeDriver.signIn(MeDriver.ALICE, MeDriver.ALICE_PASSWORD);
    }

    @After
    public void tearDown() {
        pageScript.shutdownNow();
        server.stop();
    }

    /**
     * Opens the page with the extras that EduWebUtils.startWebWithTitle puts on its ARouter
     * postcard for /voipSdk/eduwebactivity. The build has no ARouter route tables (no
     * arouter-compiler run), so the postcard itself finds no route; the intent is made here.
     */
    private static WebView openPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EduWebActivity.class)
                .putExtra("key_url", PAGE).putExtra("key_title", "Help").putExtra("grant", true);
        Activity browser = AppDriver.launch(intent).get();
        WebView[] web = new WebView[1];
        AppDriver.waitUntil(() -> (web[0] = findWebView(browser.getWindow().getDecorView())) != null
                && PAGE.equals(shadowOf(web[0]).getLastLoadedUrl()), 5000);
        assertNotNull("no web view", web[0]);
        assertEquals(PAGE, shadowOf(web[0]).getLastLoadedUrl());
        return web[0];
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A call of the page's script: on its own thread, while the app's main thread runs. */
    private <T> T fromScript(Callable<T> call) throws Exception {
        Future<T> future = pageScript.submit(call);
        AppDriver.waitUntil(future::isDone, 8000);
        return future.get();
    }

    /** The value of a JS string literal's body, as the page's script reads it. */
    private static String jsString(String literal) {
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

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void pageGetsTokenDomainAndVersionAndNavigates() throws Exception {
        WebView web = openPage();
        ShadowWebView shadow = shadowOf(web);
        MyeBridge api = (MyeBridge) shadow.getJavascriptInterface("_api");
        assertNotNull("no _api bridge", api);

        // async: the app fetches a token from the account server and hands it to _dispatchResult
        fromScript(() -> {
            api.asyncEnqueue("refreshAndGetAppToken", PAGE, "{}", "cb1");
            return null;
        });
        AppDriver.waitUntil(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).startsWith("_dispatchResult(\"cb1\""), 8000);
        String script = shadow.getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("_dispatchResult(\"cb1\",'"));
        JsonObject dispatched = json(jsString(script.substring(script.indexOf('\'') + 1, script.lastIndexOf('\''))));
        assertEquals(0, dispatched.get("code").getAsInt());
        String token = dispatched.getAsJsonObject("data").get("appToken").getAsString();
        assertTrue(token.length() > 8);

        // sync: the same token, and the account domain
        JsonObject tokenAnswer = json(fromScript(() -> api.enqueue("getAppToken", PAGE, "{}")));
        assertEquals(0, tokenAnswer.get("code").getAsInt());
        assertEquals(token, tokenAnswer.get("data").getAsString());
        JsonObject domainAnswer = json(fromScript(() -> api.enqueue("getDomain", PAGE, "{}")));
        assertEquals(IMPluginManager.getManager(web.getContext()).getAccountServer(), domainAnswer.get("data").getAsString());

        // the legacy interface answers through callback(...)
        HybridJsInterface zhixin = (HybridJsInterface) shadow.getJavascriptInterface(HybridJsInterface.JS_INTERFACE);
        fromScript(() -> {
            zhixin.getVersion("onVersion");
            return null;
        });
        AppDriver.waitUntil(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).startsWith("callback("), 3000);
        String versionScript = shadow.getLastEvaluatedJavascript();
        JsonObject version = json(versionScript.substring("callback(".length(), versionScript.length() - 1));
        assertEquals("onVersion", version.get("callback").getAsString());
        assertEquals(10, version.get("versions").getAsInt());

        // navigation
        MyeBridge route = (MyeBridge) shadow.getJavascriptInterface("_route");
        JsonObject navigated = json(fromScript(() -> route.enqueue("navigateToAddFriends", PAGE, "{}")));
        assertEquals(0, navigated.get("code").getAsInt());
        assertNotNull(MeDriver.nextStarted(AddContactsActivity.class));
    }

    @Test
    public void callsOfNoHandlerOrNoNameGetTheBridgesErrorAnswers() throws Exception {
        WebView web = openPage();
        MyeBridge api = (MyeBridge) shadowOf(web).getJavascriptInterface("_api");
        JsonObject unknown = json(fromScript(() -> api.enqueue("noSuchCall", PAGE, "{")));
        assertEquals(2, unknown.get("code").getAsInt());
        assertTrue(unknown.get("msg").getAsString(), unknown.get("msg").getAsString().contains("noSuchCall"));
        JsonObject unnamed = json(fromScript(() -> api.enqueue("", PAGE, "{")));
        assertEquals(1, unnamed.get("code").getAsInt());
    }
}
