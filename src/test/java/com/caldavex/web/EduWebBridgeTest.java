package com.caldavex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.daldaren.yuntongxun.sdk.ui.share.ShareWithContactsActivity;
import com.google.gson.JsonObject;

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

import stubserver.StubServer;

/**
 * The in-app browser loads a page of the stand-in server, and the page's script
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
        Web.signIn(Web.ALICE, Web.ALICE_PASSWORD);
    }

    @After
    public void tearDown() {
        pageScript.shutdownNow();
        server.stop();
    }

    /**
     * Opens the page with the extras that EduWebUtils.startWebWithTitle puts on its ARouter
     * postcard for /voipSdk/eduwebactivity; the intent is made here as that postcard makes it.
     */
    private static WebView openPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EduWebActivity.class)
                .putExtra("key_url", PAGE).putExtra("key_title", "Help").putExtra("grant", true);
        Activity browser = AppDriver.launch(intent).get();
        return Web.waitForPage(browser.getWindow().getDecorView(), PAGE);
    }

    private <T> T fromScript(Callable<T> call) throws Exception {
        return Web.fromScript(pageScript, call);
    }

    private static String jsString(String literal) {
        return Web.jsString(literal);
    }

    private static JsonObject json(String text) {
        return Web.json(text);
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
        assertNotNull(AppDriver.nextStarted(AddContactsActivity.class));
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

    // an async call of a method the bridge lacks is answered with the same fail code as the sync call
    @Test
    public void asyncCallOfNoHandlerGetsTheSyncErrorCode() throws Exception {
        WebView web = openPage();
        ShadowWebView shadow = shadowOf(web);
        MyeBridge api = (MyeBridge) shadow.getJavascriptInterface("_api");
        JsonObject sync = json(fromScript(() -> api.enqueue("noSuchCall", PAGE, "{}")));
        fromScript(() -> {
            api.asyncEnqueue("noSuchCall", PAGE, "{}", "cb9");
            return null;
        });
        AppDriver.waitUntil(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).startsWith("_dispatchResult(\"cb9\""), 3000);
        String script = shadow.getLastEvaluatedJavascript();
        JsonObject dispatched = json(jsString(script.substring(script.indexOf('\'') + 1, script.lastIndexOf('\''))));
        assertEquals(dispatched.toString(), sync.get("code").getAsInt(), dispatched.get("code").getAsInt());
    }

    /**
     * shareToFriends reads its parameters as a TitleBean and insists on one: JSON that does not
     * parse makes the handler throw, and the bridge answers with its error code; the same call
     * with good JSON shares the page.
     */
    @Test
    public void callWithBadJsonGetsTheErrorAnswer() throws Exception {
        WebView web = openPage();
        MyeBridge share = (MyeBridge) shadowOf(web).getJavascriptInterface("_share");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        JsonObject bad = json(fromScript(() -> share.enqueue("shareToFriends", PAGE, "{\"title\": ")));
        assertEquals(2, bad.get("code").getAsInt());
        assertTrue(bad.get("msg").getAsString(), bad.get("msg").getAsString().contains("shareToFriends"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        JsonObject good = json(fromScript(() -> share.enqueue("shareToFriends", PAGE, "{\"title\": \"Help\"}")));
        assertEquals(0, good.get("code").getAsInt());
        Intent shared = AppDriver.nextStarted(ShareWithContactsActivity.class);
        assertNotNull(shared);
        assertEquals("Help", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(PAGE, shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
