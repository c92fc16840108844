package com.caldavex.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.caldavex.ui.mine.MyTrafficActivity;
import com.daldaren.component.commonlib.manager.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The OAuth access token. When the server no longer takes the app's token, the next call
 * gets 401; TokenInterceptor has SessionManager fetch a new one and repeats the call.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        Session.freshProcess();
        Session.signIn(Session.ALICE, Session.ALICE_PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallRepeated() throws Exception {
        String first = SessionManager.getSharedInstance().getAccessToken();
        assertFalse("sign-in stored no access token", first.isEmpty());
        server.expireAccessTokens();

        // my traffic reads the balance with the token (accountInfo of the traffic server)
        ActivityController<MyTrafficActivity> myTraffic = AppDriver.launch(new Intent(Session.app(), MyTrafficActivity.class));
        TextView value = myTraffic.get().findViewById(R.id.traffic_value_tv);
        assertTrue(value.getText().toString(), AppDriver.waitUntil(() -> "500".equals(value.getText().toString()), 8000));
        String second = SessionManager.getSharedInstance().getAccessToken();
        assertFalse(second.isEmpty());
        assertNotEquals(first, second);
    }
}
