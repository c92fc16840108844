package com.caldavex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.caldavex.AppDriver;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge;
import com.daldaren.yuntongxun.sdk.ui.edu.HybridJsInterface;
import com.daldaren.yuntongxun.sdk.ui.edu.JsDomainsBean;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.StubServer;

/**
 * The legacy JS interface ("zhixin", HybridJsInterface) of the in-app browser. The page's
 * script calls it on a thread of its own; the app answers through the page's callback(...).
 * Private calls (the token) answer only pages on the domains that the config server lists.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridJsInterfaceTest {
    private static final String PAGE = "http://static.caldavex.test:18080/help.html";
    /** A host that the config's jsDomains does not list. */
    private static final String BOB = "13800000002";
    private static final String OTHER_PAGE = "http://s.caldavex.test:18080/help.html";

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

    private static HybridJsInterface zhixin(WebView web) {
        HybridJsInterface zhixin = (HybridJsInterface) shadowOf(web).getJavascriptInterface(HybridJsInterface.JS_INTERFACE);
        assertNotNull("no zhixin interface", zhixin);
        // the browser asks the config server for the trusted domains as it opens
        assertTrue("no trusted domains came", AppDriver.waitUntil(
                () -> JsDomainsBean.getInstance(web.getContext()).isDomainValid("static.caldavex.test"), 5000));
        return zhixin;
    }

    @Test
    public void trustedPageGetsTokenDomainAndVersionNameAndOpensAUsersDetails() throws Exception {
        WebView web = Web.openBrowser(PAGE, "Help");
        HybridJsInterface zhixin = zhixin(web);

        // the page has the app fetch a token first (the newer bridge), then reads it the old way
        MyeBridge api = (MyeBridge) shadowOf(web).getJavascriptInterface("_api");
        Web.fromScript(pageScript, () -> {
            api.asyncEnqueue("refreshAndGetAppToken", PAGE, "{}", "t1");
            return null;
        });
        JsonObject fetched = Web.dispatched(web, "t1", 8000);
        assertNotNull(fetched);
        String token = fetched.getAsJsonObject("data").get("appToken").getAsString();
        JsonObject sid = Web.legacyAnswer(pageScript, web, "onToken", () -> {
            zhixin.getToken("onToken");
            return null;
        });
        assertNotNull("a trusted page got no token", sid);
        assertEquals(token, sid.get("sid").getAsString());

        JsonObject domain = Web.legacyAnswer(pageScript, web, "onDomain", () -> {
            zhixin.getDomain("{\"callback\": \"onDomain\"}");
            return null;
        });
        assertEquals(IMPluginManager.getManager(web.getContext()).getAccountServer(), domain.get("domain").getAsString());

        JsonObject versionName = Web.legacyAnswer(pageScript, web, "onVersionName", () -> {
            zhixin.getAppVersionName("{\"callback\": \"onVersionName\"}");
            return null;
        });
        String installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        assertEquals(installed, versionName.get("appVersionName").getAsString());

        // navigation: the user's details page
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Web.fromScript(pageScript, () -> {
            zhixin.showUserDetailInfo(BOB);
            return null;
        });
        Intent details = AppDriver.nextStarted(UserPersonalInfoActivity.class);
        assertNotNull("showUserDetailInfo opened nothing", details);
        assertEquals(BOB, details.getStringExtra("contactPhoto"));
    }

    /**
     * Re-login after logout: the page logs the user out, then sends its login twice (a double tap)
     * with a wrong password. The page hears the refusal, and no login receiver stays behind to
     * hear later logins.
     */
    @Test
    public void pageLoggingInTwiceAfterLogoutHearsTheRefusalAndKeepsNoLoginReceiver() throws Exception {
        WebView web = Web.openBrowser(PAGE, "Help");
        HybridJsInterface zhixin = zhixin(web);
        Web.fromScript(pageScript, () -> {
            zhixin.logout();
            return null;
        });
        JsonObject refused = Web.legacyAnswer(pageScript, web, "onLogin", () -> {
            zhixin.login(Web.ALICE, "not-her-password", "onLogin");
            zhixin.login(Web.ALICE, "not-her-password", "onLogin");
            return null;
        });
        assertNotNull("the page heard nothing of its login", refused);
        assertEquals(100, refused.get("code").getAsInt());
        AppDriver.waitUntil(() -> false, 500);
        assertTrue("a login receiver stayed registered", shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(SipManager.loginStatusAction)).isEmpty());
    }

    @Test
    public void pageOffTheTrustedDomainsGetsNoTokenButThePublicAnswers() throws Exception {
        WebView web = Web.openBrowser(OTHER_PAGE, "Other");
        HybridJsInterface zhixin = zhixin(web);
        JsonObject version = Web.legacyAnswer(pageScript, web, "onVersion", () -> {
            zhixin.getVersion("onVersion");
            return null;
        });
        assertEquals(10, version.get("versions").getAsInt());

        // the token call is refused: nothing goes back to the page
        Web.fromScript(pageScript, () -> {
            zhixin.getToken("onToken");
            return null;
        });
        AppDriver.waitUntil(() -> false, 500);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"callback\":\"onVersion\""));
    }
}
