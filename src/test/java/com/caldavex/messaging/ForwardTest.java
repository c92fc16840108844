package com.caldavex.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.sip.SipEncryptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/**
 * Forwarding a message: a sent picture, opened from the chat, is forwarded from the photo
 * preview's menu, and a text from its long-press menu, after MsgForwardActivity confirms the
 * picked contact. Sending over SIP lies
 * behind the licence check: the test starts the SIP stack as the IM client does after a
 * successful check.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {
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

    /**
     * Plays the contact picker for a forward: it starts MsgForwardActivity with the picked
     * contact, as the picker does, and answers its caller with that screen's confirmed result.
     */
    private static Intent confirmForward(Intent pick, String contact) throws Exception {
        java.util.HashMap<String, String> picked = new java.util.HashMap<>();
        picked.put(contact, "Carol");
        Intent confirm = new Intent(Messaging.app(), com.daldaren.yuntongxun.sdk.ui.messages.MsgForwardActivity.class)
                .putExtra("selected_contacts", picked)
                .putExtra("contact_info", (android.os.Parcelable) pick.getParcelableExtra("contact_info"));
        ActivityController<Activity> forward = AppDriver.launch(confirm);
        assertTrue(AppDriver.screenTexts(forward.get()).toString(), AppDriver.screenTexts(forward.get()).contains("Carol"));
        forward.get().findViewById(R.id.tv_ok).performClick();
        AppDriver.waitUntil(() -> forward.get().isFinishing(), 2000);
        assertEquals(Activity.RESULT_OK, shadowOf(forward.get()).getResultCode());
        return new Intent(pick).putExtras(shadowOf(forward.get()).getResultIntent());
    }

    /**
     * The forward that screen started: checks that it opened the contact picker, has the contact
     * confirmed (confirmForward), hands the answer back to screen and returns what went out to
     * that contact.
     */
    private static Messaging.SipRequest forwardThroughPicker(Activity screen, String contact,
            List<Messaging.SipRequest> sent) throws Exception {
        Intent pick = AppDriver.nextStartedActivity(3000);
        assertNotNull("forward started no picker", pick);
        assertEquals(com.daldaren.yuntongxun.sdk.ui.contacts.PickContactsOrGroups.class.getName(),
                pick.getComponent().getClassName());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, confirmForward(pick, contact));
        assertTrue("nothing forwarded", AppDriver.waitUntil(() -> sent.stream().anyMatch(m -> m.to.contains(contact)), 8000));
        return sent.stream().filter(m -> m.to.contains(contact)).findFirst().get();
    }

    /**
     * A sent picture, opened from the chat, is forwarded from the photo preview's menu to another
     * contact: the picker's choice is confirmed in MsgForwardActivity, the server is asked to send
     * the stored file on (recent/sendRemoteFile), and the picture goes out to that contact by its
     * address. The contact picker (the contacts area's screen) is played by
     * the test: it starts MsgForwardActivity with the picked contact, as the picker does, and hands
     * its answer back to the preview.
     */
    @Test
    public void pictureForwardedFromPreviewGoesToConfirmedContact() throws Exception {
        String carol = "13800000003";
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        List<Messaging.SipRequest> sent = Messaging.startSipBehindLicenceCheck(200);
        ActivityController<Activity> chat = Messaging.openChatWithBob();
        String url = Messaging.sendPictureFromPanel(chat, sent);

        // tap the picture in the chat: the photo preview opens
        android.view.View[] picture = new android.view.View[1];
        assertTrue(AppDriver.waitUntil(() -> (picture[0] = Messaging.findClickable(chat.get().getWindow().getDecorView(), R.id.imageview)) != null, 15000));
        picture[0].performClick();
        Intent previewIntent = AppDriver.nextStartedActivity(3000);
        assertNotNull("the picture opened nothing", previewIntent);
        assertEquals(com.daldaren.yuntongxun.sdk.ui.messages.PreviewPhotosActivity.class.getName(),
                previewIntent.getComponent().getClassName());
        ActivityController<Activity> preview = AppDriver.launch(previewIntent);

        // its menu: "forward to a friend" starts the contact picker
        ((com.daldaren.yuntongxun.sdk.ui.messages.PreviewPhotosActivity) preview.get()).showMoreMenu();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(1003));
        // the picker has the choice confirmed in MsgForwardActivity, which previews the picture
        Messaging.SipRequest forwarded = forwardThroughPicker(preview.get(), carol, sent);
        assertEquals("image/jpeg", forwarded.contentType);
        String forwardedUrl = com.daldaren.component.commonlib.utils.HttpMessageUtils.extractBody(SipEncryptor.decrypt(forwarded.body));
        // an unexpired picture is forwarded by its address on the server (sent on there, not uploaded again)
        assertEquals(url, forwardedUrl);
        assertTrue(Messaging.download(forwardedUrl).length > 0);
    }

    /**
     * A received text is forwarded from its long-press menu: the contact picker (played by the
     * test as above) has the choice confirmed in MsgForwardActivity, and the text goes out to
     * that contact.
     */
    @Test
    public void textForwardedFromLongPressMenuGoesToConfirmedContact() throws Exception {
        String carol = "13800000003";
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        List<Messaging.SipRequest> sent = Messaging.startSipBehindLicenceCheck(200);
        ActivityController<Activity> chat = Messaging.openChatWithBob();

        Messaging.longPressAndPick(chat.get(), "Lunch at noon?", chat.get().getString(R.string.forward));
        Messaging.SipRequest forwarded = forwardThroughPicker(chat.get(), carol, sent);
        assertEquals("text/plain", forwarded.contentType);
        assertTrue(SipEncryptor.decrypt(forwarded.body), SipEncryptor.decrypt(forwarded.body).contains("Lunch at noon?"));
    }
}
