package com.caldavex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.caldavex.AppDriver;
import com.caldavex.ui.prefs.user.UserSettingActivity;
import com.caldavex.wizards.LoginActivity;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.ui.offline.OfflineBroadcastManager;
import com.daldaren.component.commonlib.ui.offline.OfflineDispatchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Job 15: kicked offline — the SIP side's offline notice, the dialog, the dispatch screen, login. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
    private static final String NOTICE = "Your account signed in on another device";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        Session.freshProcess();
        Session.signIn(Session.ALICE, Session.ALICE_PASSWORD);
    }

    @After
    public void tearDown() throws Exception {
        Session.stopSip();
        server.stop();
    }

    @Test
    public void offlineNoticeLogsOutAndLeadsToLogin() throws Exception {
        ActivityController<Activity> settings = AppDriver.launch(new Intent(Session.app(), UserSettingActivity.class));
        // the SIP side's notifier (it runs inside the SIP service) announces the kick-out
        MyeIMClient.getInstance(Session.app()).notifications.showOfflineNotification(NOTICE);

        Dialog dialog = Session.dialog();
        assertEquals(NOTICE, ((TextView) dialog.findViewById(R.id.dialog_desc)).getText().toString());
        assertFalse("the offline flag outlived the dialog", OfflineBroadcastManager.isOffline());
        dialog.findViewById(R.id.ok).performClick();

        Intent dispatch = AppDriver.nextStartedActivity(3000);
        assertNotNull("the dialog started nothing", dispatch);
        assertEquals(OfflineDispatchActivity.class.getName(), dispatch.getComponent().getClassName());
        ActivityController<Activity> dispatcher = AppDriver.launch(dispatch);

        Intent login = AppDriver.nextStartedActivity(5000);
        assertNotNull("the dispatch screen started nothing", login);
        assertEquals(LoginActivity.class.getName(), Session.resolve(login).getComponent().getClassName());
        assertTrue(dispatcher.get().isFinishing());
        assertFalse(MyeManager.getInstance().isLoggedIn(Session.app()));
    }
}
