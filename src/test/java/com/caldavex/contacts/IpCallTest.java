package com.caldavex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.ui.edu.HybridJsInterface;
import com.daldaren.yuntongxun.sdk.ui.edu.JsDomainsBean;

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
 * A web page's script calls makeIPCall of the app's JS interface, and the app hands the
 * tel: number to the phone's dialer. WebView runs no JavaScript under Robolectric, so the call the
 * page's script would make is made here, on a thread of its own as the script's calls come.
 */
@RunWith(RobolectricTestRunner.class)
public class IpCallTest {
    private StubServer server;
    private final ExecutorService pageScript = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        ContactsDriver.signIn(ContactsDriver.ALICE, ContactsDriver.ALICE_PASSWORD);
    }

    @After
    public void tearDown() {
        pageScript.shutdownNow();
        ContactsDriver.forgetProcessState();
        server.stop();
    }

    @Test
    public void pageDialsATelNumberAndIgnoresOtherSchemes() throws Exception {
        HybridJsInterface page = ContactsDriver.openWebPage();
        // a page may place calls once its domain is among the trusted ones the browser fetches as it opens
        assertTrue("no trusted domains came", AppDriver.waitUntil(() -> JsDomainsBean.getInstance(
                RuntimeEnvironment.getApplication()).isDomainValid("static.caldavex.test"), 5000));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // only a tel: address is dialled
        ContactsDriver.fromScript(pageScript, () -> page.makeIPCall("13800000002"));
        ContactsDriver.fromScript(pageScript, () -> page.makeIPCall("sip:13800000002"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ContactsDriver.fromScript(pageScript, () -> page.makeIPCall("tel:13800000002"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(Uri.parse("tel:13800000002"), dial.getData());
    }
}
