/*
 * Checks that the Me tab lists the JsBridge demo only when the application reports itself
 * debuggable, and that the demo page's calls match the bridges its activity registers. The first
 * test sets the flag, scrolls to the row, opens JsBridgeDemoActivity and signals a full load. It
 * then reads the bridge list from getBridgeName() as JSON and checks every bridge-and-method pair
 * found in demo.html's source against it, then makes two calls from the script thread. The second
 * test keeps the build's own flag and expects no row.
 */
package com.caldavex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.caldavex.home.HomeActivity;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge;
import com.daldaren.yuntongxun.sdk.ui.contacts.AddContactsActivity;
import com.daldaren.yuntongxun.sdk.ui.edu.JsBridgeDemoActivity;
import com.daldaren.yuntongxun.sdk.widgets.MyeWebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** The JS bridge demo (JsBridgeDemoActivity with assets/demo.html) from the Me list. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeDemoTest {
    /**
     * waitForPage matches this against the web view's last loaded URL exactly.
     */
    private static final String DEMO = "file:///android_asset/demo.html";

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

    private static ListView openMeList(HomeActivity home) {
        // Waits for the tab label before clicking it, then for the Settings row so the list is
        // known to be filled.
        AppDriver.waitUntil(() -> AppDriver.screenTexts(home).contains("Me"), 5000);
        AppDriver.clickTab(home, "Me");
        ListView list = home.findViewById(R.id.my_list_view);
        AppDriver.waitUntil(() -> AppDriver.textsOf(list).contains("Settings"), 5000);
        return list;
    }

    @Test
    public void debuggableWhitelistedBuildOpensTheDemoWhosePageCallsTheBridges() throws Exception {
        // What MyApplication.checkDebuggable finds in a build of a whitelisted package with
        // FLAG_DEBUGGABLE (this build's package is not on the list).
        MyApplication.getApplication().debuggable = true;
        HomeActivity home = AppDriver.openHome().get();
        ListView list = openMeList(home);
        // the last row, below the screen's edge: scrolled to as a user would
        list.setSelection(list.getAdapter().getCount() - 1);
        // Scrolling only moves the row onto the screen; the wait lets the list lay it out before
        // it is clicked.
        AppDriver.waitUntil(() -> AppDriver.textsOf(list).contains("JsBridge"), 3000);
        AppDriver.clickItem(list, "JsBridge");
        Intent started = AppDriver.nextStarted(JsBridgeDemoActivity.class);
        assertNotNull(started);

        JsBridgeDemoActivity demo = (JsBridgeDemoActivity) AppDriver.launch(started).get();
        MyeWebView web = (MyeWebView) Web.waitForPage(demo.getWindow().getDecorView(), DEMO);

        // once the page has loaded, the chrome client hands it the JS side of every bridge
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // The injected script is the sign that the bridges' JS side reached the page.
        AppDriver.waitUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("window.MyeBridge=api"), 3000);
        Map<String, Set<String>> registered = new HashMap<>();
        for (JsonElement each : JsonParser.parseString(web.getBridgeName()).getAsJsonArray()) {
            JsonObject bridge = each.getAsJsonObject();
            Set<String> methods = new HashSet<>();
            for (JsonElement m : bridge.getAsJsonArray("methods")) {
                methods.add(m.getAsString());
            }
            registered.put(bridge.get("about").getAsString(), methods);
            assertNotNull(bridge.get("name").getAsString(), shadowOf(web).getJavascriptInterface(bridge.get("name").getAsString()));
        }
        // The injected script embeds the same JSON that getBridgeName returns.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains(web.getBridgeName()));

        // every call on the page names a bridge and a method that the activity registers
        String page;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("demo.html")) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Matches ["word", "word" with exactly one space after the comma: group 1 is the bridge's
        // about value and group 2 the method. Calls written with other spacing are not seen.
        Matcher call = Pattern.compile("\\[\"(\\w+)\", \"(\\w+)\"").matcher(page);
        Set<String> bridgesCalled = new HashSet<>();
        while (call.find()) {
            assertTrue(call.group(0), registered.containsKey(call.group(1)) && registered.get(call.group(1)).contains(call.group(2)));
            bridgesCalled.add(call.group(1));
        }
        // Each about value counts once, however often the page calls that bridge.
        assertTrue(bridgesCalled.toString(), bridgesCalled.size() >= 12);

        // two of the page's calls, as its script makes them
        MyeBridge api = (MyeBridge) shadowOf(web).getJavascriptInterface("_api");
        // The synchronous form, so the token answer is the call's return value.
        JsonObject token = Web.json(Web.fromScript(pageScript, () -> api.enqueue("getAppToken", DEMO, "{}")));
        assertEquals(0, token.get("code").getAsInt());
        MyeBridge route = (MyeBridge) shadowOf(web).getJavascriptInterface("_route");
        JsonObject navigated = Web.json(Web.fromScript(pageScript, () -> route.enqueue("navigateToAddFriends", DEMO, "{\"title\": \"Add friends\"}")));
        assertEquals(0, navigated.get("code").getAsInt());
        // navigateToAddFriends answers code 0 and starts AddContactsActivity.
        assertNotNull(AppDriver.nextStarted(AddContactsActivity.class));
    }

    @Test
    public void buildOfAPackageOffTheWhitelistShowsNoDemo() throws Exception {
        HomeActivity home = AppDriver.openHome().get();
        ListView list = openMeList(home);
        // This build's package is off the list, so the flag stays false unless a test sets it.
        assertFalse(MyApplication.getApplication().isDebuggable());
        assertFalse(AppDriver.textsOf(list).contains("JsBridge"));
    }
}
