package com.caldavex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactsOrGroups;
import com.daldaren.yuntongxun.sdk.ui.share.ShareWithContactsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

/**
 * Another app shares a file through the share sheet (ACTION_SEND); the app's share screen
 * asks for the receivers, uploads the file (recent/sendFile) with a progress notification and
 * sends it as a file message into the chat. Sending over SIP lies behind the licence check, which
 * the stand-in always refuses: the test starts the SIP stack as the IM client does after a
 * successful check.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFromAppsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
    }

    @After
    public void tearDown() throws Exception {
        Media.stopSipAndForget();
        // the uploads' kept-alive connections lead to this test's server, which stops now
        com.daldaren.component.commonlib.http.FileTransfer.Companion.getInstance().getClient().connectionPool().evictAll();
        server.stop();
    }

    /** The contact picker's answer as PickContactsOrGroups gives it: username to display name. */
    private static Intent picked(Intent pickerIntent, String user, String name) {
        HashMap<String, String> selected = new HashMap<>();
        selected.put(user, name);
        return new Intent(pickerIntent).putExtra("selected_contacts", selected);
    }

    @Test
    public void fileSharedFromAnotherAppIsUploadedAndSentIntoTheChat() throws Exception {
        Media.signIn(Media.ALICE, Media.ALICE_PASSWORD);
        List<Media.SipRequest> sent = Media.startSipBehindLicenceCheck();
        File report = new File(Media.app().getExternalFilesDir(null), "Download/report.pdf");
        report.getParentFile().mkdirs();
        Files.write(report.toPath(), "%PDF-1.4 quarterly report".getBytes(StandardCharsets.UTF_8));

        // the share sheet: the system finds the activity that the manifest offers for ACTION_SEND
        Intent share = Media.resolve(new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(report)));
        assertEquals(ShareWithContactsActivity.class.getName(), share.getComponent().getClassName());
        ActivityController<ShareWithContactsActivity> controller = AppDriver.launch(share);
        ShareWithContactsActivity screen = controller.get();
        AppDriver.runStartedServices();

        // it asks for the receivers; the picker answers Bob
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no contact picker", pick);
        assertEquals(PickContactsOrGroups.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked(pick.intent, Media.BOB, "Bob Li"));

        screen.findViewById(R.id.ok).performClick();
        assertTrue(screen.isFinishing());

        assertTrue("no file message went out", AppDriver.waitUntil(() -> !sent.isEmpty(), 10000));
        Media.SipRequest message = sent.get(0);
        assertEquals("text/netdisk", message.contentType);
        assertTrue(message.to, message.to.contains(Media.BOB));
        // the file message (encrypted like every body) names the uploaded file, which the server now holds.
        // (SipService sends text/netdisk through CommonMessageBean, which keeps no copy in the
        // sender's message table: only what reached Bob's side is checked.)
        JSONObject body = new JSONObject(com.daldaren.component.commonlib.sip.SipEncryptor.decrypt(message.body));
        assertEquals("report.pdf", body.getString("fileName"));
        assertEquals(report.length(), body.getLong("fileSize"));
        assertTrue(body.getString("url"), body.getString("url").contains("/disk/download/"));

        // the upload's notification tells that the file was sent
        NotificationManager nm = (NotificationManager) Media.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = null;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("report.pdf".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                done = n;
            }
        }
        assertNotNull("no upload notification", done);
        assertEquals(Media.app().getString(R.string.net_disk_send_file_success),
                String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    /** An empty file is refused with a notice: nothing is uploaded or sent. */
    @Test
    public void emptyFileIsNotSent() throws Exception {
        Media.signIn(Media.ALICE, Media.ALICE_PASSWORD);
        List<Media.SipRequest> sent = Media.startSipBehindLicenceCheck();
        File empty = new File(Media.app().getExternalFilesDir(null), "Download/empty.txt");
        empty.getParentFile().mkdirs();
        Files.write(empty.toPath(), new byte[0]);
        Intent share = Media.resolve(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(empty)));
        ShareWithContactsActivity screen = AppDriver.<ShareWithContactsActivity>launch(share).get();
        AppDriver.runStartedServices();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked(pick.intent, Media.BOB, "Bob Li"));
        screen.findViewById(R.id.ok).performClick();

        assertEquals(screen.getString(R.string.txt_file_size_not_zero), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        AppDriver.waitUntil(() -> false, 1000);
        assertTrue(sent.isEmpty());
    }

    /** Two pictures of the gallery shared at once (ACTION_SEND_MULTIPLE, content URIs of the media store). */
    @Test
    public void picturesSharedTogetherGoOutAsImageMessages() throws Exception {
        Media.signIn(Media.ALICE, Media.ALICE_PASSWORD);
        List<Media.SipRequest> sent = Media.startSipBehindLicenceCheck();
        MediaStoreStandIn.register();
        Uri first = galleryPicture("harbour.png", android.graphics.Color.BLUE);
        Uri second = galleryPicture("hills.png", android.graphics.Color.GREEN);

        android.content.ClipData clip = android.content.ClipData.newRawUri("", first);
        clip.addItem(new android.content.ClipData.Item(second));
        java.util.ArrayList<Uri> streams = new java.util.ArrayList<>(java.util.Arrays.asList(first, second));
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        share.setClipData(clip);
        share = Media.resolve(share);
        assertEquals(ShareWithContactsActivity.class.getName(), share.getComponent().getClassName());
        ShareWithContactsActivity screen = AppDriver.<ShareWithContactsActivity>launch(share).get();
        AppDriver.runStartedServices();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no contact picker", pick);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked(pick.intent, Media.BOB, "Bob Li"));
        screen.findViewById(R.id.ok).performClick();

        boolean both = AppDriver.waitUntil(() -> sent.size() == 2, 10000);
        assertTrue("sent " + sent.size(), both);
        for (Media.SipRequest message : sent) {
            assertTrue(message.contentType, message.contentType.startsWith("image/"));
            assertTrue(message.to, message.to.contains(Media.BOB));
        }
    }

    private static Uri galleryPicture(String name, int color) throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = QrCodeTest.save(bitmap, "DCIM/Camera/" + name);
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(android.provider.MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "Camera");
        return Media.app().getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
