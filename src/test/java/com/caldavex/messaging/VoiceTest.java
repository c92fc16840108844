package com.caldavex.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.sip.SipEncryptor;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.yuntongxun.sdk.utils.RecordButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.StubServer;

/**
 * Voice messages: the input panel's voice button shows the hold-to-talk button; holding it past
 * the minimum length and releasing uploads the recording to the stand-in's disk and sends an
 * audio/basic MESSAGE naming it. Sending over SIP lies behind the licence check, which the
 * stand-in always refuses: the tests start the SIP stack as the IM client does after a successful
 * check. Robolectric's MediaRecorder records nothing, so the test plays the device's part: once
 * the app has started recording, it writes a small real AMR file at the path the app gave the
 * recorder (what a device's recorder would have written by the time the finger lifts).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
    }

    @After
    public void tearDown() throws Exception {
        Messaging.stopSip();
        Messaging.forgetProcessState();
        server.stop();
    }

    /** Taps the panel's voice button and returns the hold-to-talk button it shows. */
    private static RecordButton switchToVoice(Activity chat) {
        // a device whose shared storage is mounted (the button refuses to record otherwise)
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        chat.findViewById(R.id.multi_input_voice_imageview).performClick();
        RecordButton button = chat.findViewById(R.id.multi_input_general_record_btn);
        assertNotNull("no hold-to-talk button", button);
        assertEquals(View.VISIBLE, button.getVisibility());
        return button;
    }

    /**
     * A finger holds the button for holdMillis and lifts. While it is down, the device's recorder
     * writes its file at the recorder's output path. Returns the recorded bytes.
     */
    private static byte[] holdAndTalk(RecordButton button, long holdMillis) throws Exception {
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNotNull("the button started no recorder", button.recorder);
        byte[] recorded = AppDriver.deviceRecords(shadowOf(button.recorder).getOutputPath(), holdMillis);

        AppDriver.waitUntil(() -> false, holdMillis);
        long up = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 10, 10, 0));
        return recorded;
    }

    @Test
    public void heldVoiceIsRecordedUploadedSentAndStored() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        List<Messaging.SipRequest> sent = Messaging.startSipBehindLicenceCheck(200);
        ActivityController<Activity> chat = Messaging.openChatWithBob();
        RecordButton button = switchToVoice(chat.get());

        byte[] recorded = holdAndTalk(button, 3000);

        assertTrue("no MESSAGE went out", AppDriver.waitUntil(() -> !sent.isEmpty(), 15000));
        Messaging.SipRequest request = sent.get(0);
        assertEquals("audio/basic", request.contentType);
        assertTrue(request.to, request.to.contains(Messaging.BOB));
        // the body names the recording uploaded to the server's disk
        String body = SipEncryptor.decrypt(request.body);
        String url = HttpMessageUtils.extractBody(body);
        assertTrue(body, url.contains("/disk/download/"));
        assertArrayEquals(recorded, Messaging.download(url));
        // and after it the recording's length in whole seconds (the recorder truncates)
        String seconds = body.substring(body.lastIndexOf('|') + 1);
        assertTrue(body, body.equals(url + "|3") || body.equals(url + "|4"));
        // stored in the chat's data as a sent voice message
        assertTrue(AppDriver.waitUntil(() -> Messaging.outgoingType(Messaging.BOB) == SipMessage.MESSAGE_TYPE_SENT, 15000));
        assertEquals("audio/basic", Messaging.outgoing(Messaging.BOB, SipMessage.FIELD_MIME_TYPE));
        // the row keeps the recording's local copy (what the chat plays), not an address
        String path = Messaging.outgoing(Messaging.BOB, SipMessage.FIELD_FILE_PATH);
        assertTrue(path, path != null && path.endsWith(".adat"));
        assertArrayEquals(recorded, Files.readAllBytes(new File(path).toPath()));
        assertTrue(AppDriver.waitUntil(() -> Messaging.chatBodies(chat.get()).stream()
                .anyMatch(b -> b != null && b.startsWith(url)), 15000));
        // the bubble shows that length
        assertTrue(AppDriver.screenTexts(chat.get()).toString(), AppDriver.waitUntil(() ->
                AppDriver.screenTexts(chat.get()).stream().anyMatch(t -> t.trim().equals(seconds + "''")), 15000));
    }

    @Test
    public void tooShortRecordingSendsNothingAndSaysSo() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        List<Messaging.SipRequest> sent = Messaging.startSipBehindLicenceCheck(200);
        ActivityController<Activity> chat = Messaging.openChatWithBob();
        RecordButton button = switchToVoice(chat.get());

        // released well before the one-second minimum
        holdAndTalk(button, 200);
        String recording = button.savePath;

        // the recording dialog shows the "too short" hint, then goes
        assertEquals(View.VISIBLE, button.tooShortArea.getVisibility());
        assertEquals(View.GONE, button.recordingArea.getVisibility());
        assertTrue(AppDriver.waitUntil(() -> !button.dialog.isShowing(), 15000));
        // the recording is dropped, nothing is sent or stored
        assertFalse(new File(recording).exists());
        assertTrue(sent.isEmpty());
        assertEquals(null, Messaging.outgoing(Messaging.BOB, SipMessage.FIELD_MIME_TYPE));
    }
}
