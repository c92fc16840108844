package com.caldavex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.config.CoreConfig;
import com.daldaren.yuntongxun.sdk.ui.prefs.user.BasicParamsPrefersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/**
 * The basic parameters screen (from the settings) saves its switches and, when a general
 * one changed, asks the SIP stack to restart, which registers again. The stack lies behind the
 * licence check, which the stand-in always refuses: the test starts it as the IM client does
 * after a granted check.
 */
@RunWith(RobolectricTestRunner.class)
public class SipParamsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        ContactsDriver.signIn(ContactsDriver.ALICE, ContactsDriver.ALICE_PASSWORD);
    }

    @After
    public void tearDown() throws Exception {
        CallDriver.stopSip();
        server.stop();
    }

    private static long registers(List<CallDriver.SipRequest> sent) {
        synchronized (sent) {
            return sent.stream().filter(r -> "REGISTER".equals(r.method)).count();
        }
    }

    private static ActivityController<BasicParamsPrefersActivity> openParams() {
        // the settings screen starts it this way (UserSettingActivity)
        return Robolectric.buildActivity(BasicParamsPrefersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BasicParamsPrefersActivity.class)).setup();
    }

    @Test
    public void changedParameterIsSavedAndRestartsTheSipStack() throws Exception {
        List<CallDriver.SipRequest> sent = CallDriver.startSipBehindLicenceCheck(200);
        long before = registers(sent);
        ActivityController<BasicParamsPrefersActivity> c = openParams();
        CheckBox record = c.get().findViewById(R.id.auto_record_calls_chckbox);
        boolean was = record.isChecked();
        record.performClick();
        CheckBox liveCodec = c.get().findViewById(R.id.live_codec_switcher);
        boolean softCodec = liveCodec.isChecked();
        liveCodec.performClick();
        c.pause().stop().destroy();
        assertEquals(!was, CoreConfig.Common.isAutoRecorderCall());
        // the live codec choice shows again when the screen opens next
        CheckBox reopened = openParams().get().findViewById(R.id.live_codec_switcher);
        assertEquals(!softCodec, reopened.isChecked());
        assertTrue("the stack did not register again",
                AppDriver.waitUntil(() -> registers(sent) > before, 5000));
    }

    @Test
    public void unchangedParametersLeaveTheStackAlone() throws Exception {
        List<CallDriver.SipRequest> sent = CallDriver.startSipBehindLicenceCheck(200);
        long before = registers(sent);
        ActivityController<BasicParamsPrefersActivity> c = openParams();
        c.pause().stop().destroy();
        AppDriver.waitUntil(() -> false, 1000);
        assertEquals(before, registers(sent));
    }
}
