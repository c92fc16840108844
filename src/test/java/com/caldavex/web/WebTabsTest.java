package com.caldavex.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.caldavex.AppDriver;
import com.caldavex.home.HomeActivity;
import com.caldavex.utils.ConstantConfig;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.StubServer;

/**
 * The web tabs of the home screen (CloudEduWebFragment) for tab types 5 (a web page),
 * 6 (the local H5 site that HomeZipMgr downloads from the config's h5Url and unpacks) and
 * 8 (the home page of the tab's param).
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {
    private static final String DOMAIN = "caldavex.test:18080";

    private StubServer server;
    private final ExecutorService pageScript = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        Web.signIn(Web.ALICE, Web.ALICE_PASSWORD);
        // A build for the company whose server config has web tabs: the GUID of its config is the
        // manifest meta-data httpHomeConfig, which ConstantConfig read at start.
        ConstantConfig.httpHomeConfig = "caldavex-webtabs";
    }

    @After
    public void tearDown() {
        pageScript.shutdownNow();
        server.stop();
    }

    /** The index.html of an unpacked site under files/hybrid/sites/, or null. */
    private static File unpackedIndex() {
        File[] sites = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hybrid/sites").listFiles();
        if (sites != null) {
            for (File site : sites) {
                File index = new File(site, "index.html");
                if (index.isFile()) {
                    return index;
                }
            }
        }
        return null;
    }

    @Test
    public void webTabsLoadTheirPagesAndTheLocalSiteFromItsZip() throws Exception {
        HomeActivity home = AppDriver.openHome().get();
        View root = home.getWindow().getDecorView();

        // the site's zip is fetched and unpacked while the home screen comes up
        // (unpacked into files/hybrid/sites/<md5 of h5Url>/; the zip is deleted when it is done)
        File hybrid = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hybrid");
        File[] index = new File[1];
        AppDriver.waitUntil(() -> (index[0] = unpackedIndex()) != null
                && !new File(hybrid, index[0].getParentFile().getName() + ".zip").exists(), 8000);
        assertNotNull("the local H5 site was not unpacked", index[0]);
        assertFalse(new File(hybrid, index[0].getParentFile().getName() + ".zip").exists());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/stubserver/sites/h5home/index.html")),
                Files.readAllBytes(index[0].toPath()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/stubserver/sites/h5home/js/site.js")),
                Files.readAllBytes(new File(index[0].getParentFile(), "js/site.js").toPath()));

        // type 5: the page of the tab's param
        AppDriver.clickTab(home, "Portal");
        Web.waitForPage(root, "http://static." + DOMAIN + "/help.html");

        // type 6: the unpacked site, whose script asks the app through the tab's bridges
        AppDriver.clickTab(home, "Site");
        WebView site = Web.waitForPage(root, Uri.fromFile(index[0]).toString());
        MyeBridge api = (MyeBridge) shadowOf(site).getJavascriptInterface("_api");
        String pageUrl = Uri.fromFile(index[0]).toString();
        JsonObject domain = Web.json(Web.fromScript(pageScript, () -> api.enqueue("getDomain", pageUrl, "{}")));
        assertEquals(0, domain.get("code").getAsInt());
        assertEquals(IMPluginManager.getManager(site.getContext()).getAccountServer(), domain.get("data").getAsString());

        // type 8: the home page named by the tab's param
        AppDriver.clickTab(home, "Start");
        Web.waitForPage(root, "http://www." + DOMAIN + "/help.html");
        assertTrue(AppDriver.screenTexts(home).contains("Start"));
    }
}
