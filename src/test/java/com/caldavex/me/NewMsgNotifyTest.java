/*
 * Signs in through login and starts the SIP stack, then injects encrypted text messages and reads
 * the posted notifications. With every switch on, the first message's notification shows the
 * sender's name and text. After the third switch on the new-message settings screen is turned off,
 * a later message's notification carries the app's name, and shows neither the sender's name nor
 * the text. After each test, SIP is stopped before the server.
 */
package com.caldavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.caldavex.AppDriver;
import com.caldavex.ui.prefs.user.NewMsgNotifyActivity;
import com.caldavex.ui.prefs.user.UserSettingActivity;
import com.daldaren.component.commonlib.sip.SipEncryptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.StandInNetwork;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Settings -> new-message notifications. Turning off "show message details" makes the
 * notification of a received message name the app instead of the sender.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMsgNotifyTest {
    /**
     * Shared by the From and To URIs of every injected message.
     */
    private static final String DOMAIN = "caldavex.test";
    private static final String CAROL = "13800000003";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        MeDriver.signInThroughLogin(MeDriver.ALICE, MeDriver.ALICE_PASSWORD);
        MeDriver.startSipBehindLicenceCheck();
    }

    @After
    public void tearDown() throws Exception {
        MeDriver.stopSip();
        server.stop();
    }

    /**
     * The body is encrypted with SipEncryptor before delivery. The x-msgid comes from the text's
     * hash, so the two texts here get different ids. The assert fails if the delivery is not
     * accepted.
     */
    private static void deliver(String from, String text) {
        assertTrue(StandInNetwork.deliverMessage("sip:" + from + "@" + DOMAIN, "sip:" + MeDriver.ALICE + "@" + DOMAIN,
                "text/plain", SipEncryptor.encrypt(text), Map.of("x-msgid", "m-" + text.hashCode())));
    }

    /** Title and text of each notification on show. */
    private static List<String> notifications() {
        // Each entry is "title: text"; a missing extra shows up as "null".
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> shown = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            shown.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return shown;
    }

    /**
     * Depth-first in child order, so list positions follow the layout; a CheckBox's own children
     * are not searched.
     */
    private static void checkBoxes(View view, List<CheckBox> out) {
        if (view instanceof CheckBox) {
            out.add((CheckBox) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkBoxes(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void turningOffDetailsHidesTheSenderOfNewMessages() throws Exception {
        AppDriver.openHome();
        deliver(MeDriver.BOB, "Lunch at noon?");
        assertTrue(notifications().toString(),
                AppDriver.waitUntil(() -> notifications().contains("Bob Li: Lunch at noon?"), 8000));

        Activity settings = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class)).get();
        settings.findViewById(com.caldavex.R.id.new_msg_notify_llyt).performClick();
        Intent intent = AppDriver.nextStarted(NewMsgNotifyActivity.class);
        assertNotNull("settings did not open the new-message settings", intent);
        Activity screen = AppDriver.launch(intent).get();
        List<CheckBox> switches = new ArrayList<>();
        checkBoxes(screen.getWindow().getDecorView(), switches);
        // Index 2 is taken as the message-details switch, by its place in this order.
        assertEquals(3, switches.size()); // sound, vibration, message details
        // All three start checked, so the click below turns message details off.
        for (CheckBox box : switches) {
            assertTrue(box.isChecked());
        }
        switches.get(2).performClick();

        // This message is sent only after the switch was clicked, so its notification must take
        // the new setting.
        deliver(CAROL, "Meeting moved to 3pm");
        // the new notification names the app, not Carol, and does not show her text
        assertTrue(notifications().toString(), AppDriver.waitUntil(
                () -> notifications().stream().anyMatch(n -> n.startsWith("Caldavex: ")), 8000));
        // The first sender's earlier notification may remain, so the check excludes only the
        // second sender's name and text.
        assertTrue(notifications().toString(), notifications().stream()
                .noneMatch(n -> n.contains("Carol Zhang") || n.contains("Meeting moved")));
    }
}
