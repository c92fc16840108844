/*
 * Tests message backup from the chat options against the stub server. Two received messages are
 * stored, the backup screen is reached by clicking the row with the backup label, and the cloud
 * backup and restore buttons are pressed. Each press is judged only by the toast it shows. The
 * ANDROID_ID secure setting tells the phones apart: the id that made the backup gets the refusal
 * toast, while a different id, with the message table emptied, gets both bodies back in date
 * order.
 */
package com.caldavex.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.caldavex.ui.prefs.user.ChatOptionActivity;
import com.caldavex.ui.prefs.user.MessageBackupActivity;
import com.daldaren.component.commonlib.api.message.SipMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Chat options' message backup: the stored messages are packed, encrypted, onto the server
 * (recent/saveMsgFile) and restored from there (recent/getMsgFile) on another phone; the phone
 * that made the backup is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
    }

    @After
    public void tearDown() throws Exception {
        Messaging.forgetProcessState();
        server.stop();
    }

    /**
     * Reads every stored message body ordered by date ascending, so the expected order follows the
     * stored timestamps and not the insertion order. A null cursor yields an empty list.
     */
    private static List<String> storedBodies() {
        List<String> bodies = new ArrayList<>();
        try (Cursor c = Messaging.app().getContentResolver().query(SipMessage.MESSAGES_URI, null, null, null,
                SipMessage.FIELD_DATE + " ASC")) {
            while (c != null && c.moveToNext()) {
                bodies.add(new SipMessage(c).getBody());
            }
        }
        return bodies;
    }

    /**
     * Rewrites the device's ANDROID_ID, which is how the test switches between the two phones
     * without a second process.
     */
    private static void phoneId(String id) {
        Settings.Secure.putString(Messaging.app().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * Clicks a button and waits up to 10 seconds for a toast with the expected string, since the
     * result arrives asynchronously. The toast record is then reset so a later press cannot pass
     * on a toast left over from this one.
     */
    private static void press(ActivityController<Activity> backup, int button, int expectedToast) {
        String text = backup.get().getString(expectedToast);
        backup.get().findViewById(button).performClick();
        assertTrue("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast(),
                AppDriver.waitUntil(() -> ShadowToast.showedToast(text), 10000));
        ShadowToast.reset();
    }

    @Test
    public void messagesBackedUpToServerAreRestoredOnAnotherPhoneOnly() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        // The messages are dated two seconds and one second in the past, so the date-ordered query
        // returns the mat message first.
        long now = System.currentTimeMillis();
        Messaging.storeReceived(Messaging.BOB, "The keys are under the mat", now - 2000);
        Messaging.storeReceived(Messaging.BOB, "Back on Sunday", now - 1000);
        phoneId("phone-a");

        // chat options -> message backup
        ActivityController<ChatOptionActivity> options = Robolectric.buildActivity(ChatOptionActivity.class,
                new Intent(Messaging.app(), ChatOptionActivity.class)).setup();
        // the row by its label, as the user finds it
        ((android.view.View) Messaging.findText(options.get().getWindow().getDecorView(),
                options.get().getString(R.string.chat_message_backup)).getParent()).performClick();
        Intent intent = AppDriver.nextStartedActivity(3000);
        assertNotNull(intent);
        assertEquals(MessageBackupActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<Activity> backup = AppDriver.launch(intent);

        press(backup, R.id.btn_backup_cloud, R.string.txt_msg_backup_success);
        // the phone that made the backup does not restore it over its own messages
        press(backup, R.id.btn_restore_cloud, R.string.txt_msg_can_not_restore);
        // The refused restore must leave both stored messages untouched.
        assertEquals(List.of("The keys are under the mat", "Back on Sunday"), storedBodies());

        // another phone of the same user, without those messages
        phoneId("phone-b");
        // Deleting every message ensures that whatever the next restore brings back can only come
        // from the server copy.
        Messaging.app().getContentResolver().delete(SipMessage.MESSAGES_URI, null, null);
        assertTrue(storedBodies().isEmpty());
        press(backup, R.id.btn_restore_cloud, R.string.txt_msg_can_restore_success);
        assertEquals(List.of("The keys are under the mat", "Back on Sunday"), storedBodies());
    }
}
