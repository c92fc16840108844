package com.caldavex.messaging;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.ui.messages.MessageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.db.DBAdapter;
import com.daldaren.component.commonlib.db.room.RoomAccountDateBase;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;

import static org.robolectric.Shadows.shadowOf;

import com.daldaren.component.commonlib.pjsip.PjSipService;
import com.daldaren.component.commonlib.service.SipService;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.service.client.SipRunnable;
import com.daldaren.component.commonlib.sip.SipAccountMgr;
import com.daldaren.component.commonlib.sipapi.SipManager;

import org.pjsip.pjsua2.StandInNetwork;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper of the messaging tests: sign-in, stored messages, the home screen. */
final class Messaging {
    static final String ALICE = "13800000001";
    static final String ALICE_PASSWORD = "alice2024";
    static final String BOB = "13800000002";

    private Messaging() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Signs in through the app's login (OAuth login and SIP token from the stand-in server). The
     * SIP registration that would follow lies behind the licence check.
     */
    static void signIn(String user, String password) {
        AppDriver.signIn(user, password);
    }

    /** A message from peer to the signed-in user, stored as the app stores received ones. */
    static void storeReceived(String peer, String text, long date) {
        AppDriver.storeReceived(peer, text, date);
    }

    /** A text MESSAGE from the far side to Alice over the SIP stand-in, with its x-msgid ("m-" and the text's hash). */
    static boolean deliver(String from, String text) {
        return StandInNetwork.deliverMessage("sip:" + from + "@caldavex.test", "sip:" + ALICE + "@caldavex.test",
                "text/plain", com.daldaren.component.commonlib.sip.SipEncryptor.encrypt(text),
                Map.of("x-msgid", "m-" + text.hashCode()));
    }

    /** Starts the launcher and follows it to the home screen. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> startHome() throws Exception {
        return (ActivityController<Activity>) (ActivityController<?>) AppDriver.openHome();
    }

    /** A request that reached the far side of the SIP stand-in. */
    static final class SipRequest {
        final String method, from, to, contentType, body;
        final Map<String, String> headers;

        SipRequest(String method, String from, String to, String contentType, String body, Map<String, String> headers) {
            this.method = method;
            this.from = from;
            this.to = to;
            this.contentType = contentType;
            this.body = body;
            this.headers = headers;
        }
    }

    /**
     * Begins behind the licence check: MyeIMClient.StartRunnable starts the SIP stack and then asks
     * plat/sdkAuth, which the stand-in always refuses, and the refusal destroys the stack again.
     * This runs the part that a granted check leaves standing (MyeIMClient.startServiceOf on the
     * SIP executor). The desktop JVM has no libvoip.so; its Java stand-in is org.pjsip.pjsua2, so
     * the library counts as loaded. The far side answers REGISTER with 200 and every other request
     * with answerCode; the MESSAGE requests are kept in the returned list.
     */
    static List<SipRequest> startSipBehindLicenceCheck(int answerCode) throws InterruptedException {
        List<SipRequest> requests = Collections.synchronizedList(new ArrayList<>());
        AppDriver.awaitSipAccount(AppDriver.startSipBehindLicenceCheck((method, from, to, type, body, headers) -> {
            if ("MESSAGE".equals(method)) {
                requests.add(new SipRequest(method, from, to, type, body, headers));
            }
            return "REGISTER".equals(method) ? 200 : answerCode;
        }));
        return requests;
    }

    /** Stops the stack and forgets the process-wide SIP state, so the next test starts afresh. */
    static void stopSip() throws InterruptedException {
        AppDriver.stopSip();
    }

    /**
     * Forgets what this JVM keeps of the last test's "process" (signed-in account, open message
     * and account databases, whose files lie in that test's data directory).
     */
    static void forgetProcessState() {
        // no activity of the last test is on screen any more (SipService starts on the next first resume)
        MyApplication.setCurrentActivity(MyApplication.getInstance(), null);
        SipProfile.cacheAccount(null);
        SipProfile.deleteLoginProfile();
        if (DBAdapter.DatabaseHelper.sInstance != null) {
            DBAdapter.DatabaseHelper.sInstance.close();
        }
        DBAdapter.DatabaseHelper.sInstance = null;
        DBAdapter.DatabaseHelper.sInstances = null;
        if (RoomAccountDateBase.instance != null) {
            RoomAccountDateBase.instance.close();
        }
        RoomAccountDateBase.instance = null;
    }



    /** Opens the first conversation of the Messages tab's list, as a tap on it does. */
    /** Bob's "Lunch at noon?" stored, the launcher started, and the chat with him opened from the list. */
    static ActivityController<Activity> openChatWithBob() throws Exception {
        storeReceived(BOB, "Lunch at noon?", System.currentTimeMillis());
        return openFirstConversation(startHome());
    }

    /** A column of the stored outgoing message row to the peer (null when there is none). */
    static String outgoing(String peer, String column) {
        try (Cursor c = app().getContentResolver().query(SipMessage.MESSAGES_URI, null,
                SipMessage.FIELD_SENDER + "=? AND " + SipMessage.FIELD_RECEIVER + "=?",
                new String[]{SipMessage.SELF, peer}, null)) {
            return c != null && c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(column)) : null;
        }
    }

    /** The type (queued, sent, failed) of the outgoing message row to the peer, -1 when there is none. */
    static int outgoingType(String peer) {
        String type = outgoing(peer, SipMessage.FIELD_TYPE);
        return type == null ? -1 : Integer.parseInt(type);
    }

    static ActivityController<Activity> openFirstConversation(ActivityController<Activity> home) throws Exception {
        AppDriver.runStartedServices();
        ListView[] list = new ListView[1];
        AppDriver.waitUntil(() -> (list[0] = home.get().findViewById(android.R.id.list)) != null
                && list[0].getCount() > list[0].getHeaderViewsCount(), 5000);
        if (list[0] == null || list[0].getCount() <= list[0].getHeaderViewsCount()) {
            throw new AssertionError("no conversation in the list");
        }
        int position = list[0].getHeaderViewsCount();
        list[0].performItemClick(list[0].getAdapter().getView(position, null, list[0]), position,
                list[0].getAdapter().getItemId(position));
        Intent chat = AppDriver.nextStartedActivity(3000);
        if (chat == null || !MessageActivity.class.getName().equals(chat.getComponent().getClassName())) {
            throw new AssertionError("the conversation opened " + chat);
        }
        return AppDriver.launch(chat);
    }

    /** The message bodies that the chat screen's list holds. */
    static List<String> chatBodies(Activity chat) {
        List<String> bodies = new ArrayList<>();
        ListView list = findList(chat.getWindow().getDecorView());
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Cursor) {
                bodies.add(new SipMessage((Cursor) item).getBody());
            }
        }
        return bodies;
    }

    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long-presses the shown message with this text and picks the menu item with this label. */
    static void longPressAndPick(Activity chat, String text, String label) {
        TextView[] message = new TextView[1];
        org.junit.Assert.assertTrue(AppDriver.screenTexts(chat).toString(), AppDriver.waitUntil(() ->
                (message[0] = findText(chat.getWindow().getDecorView(), text)) != null, 5000));
        org.junit.Assert.assertTrue("no long-press menu", message[0].performLongClick());
        android.app.Dialog[] shown = new android.app.Dialog[1];
        org.junit.Assert.assertTrue(String.valueOf(shown[0]), AppDriver.waitUntil(() ->
                (shown[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) instanceof android.app.AlertDialog
                        && shown[0].isShowing(), 3000));
        android.app.Dialog latest = shown[0];
        ListView items = ((android.app.AlertDialog) latest).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label.contentEquals(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, items.getAdapter().getItemId(i));
                AppDriver.waitUntil(() -> false, 200);
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /** The shown view with exactly this text (null when there is none). */
    static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View findClickable(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findClickable(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small real JPEG on the device, as a picture of the gallery. */
    static java.io.File pictureOnDevice() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x80);
            }
        }
        java.io.File file = new java.io.File(app().getExternalFilesDir(null), "beach.jpg");
        file.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(image, "jpg", file);
        return file;
    }

    static byte[] download(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Picks a picture through the input panel ("+", then "photo", the chooser answering with the
     * picture) and returns the address that the image MESSAGE carries.
     */
    static String sendPictureFromPanel(ActivityController<Activity> chat, List<SipRequest> sent) throws Exception {
        java.io.File picture = pictureOnDevice();
        // a device whose shared storage is mounted (the menus refuse to pick files otherwise)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);

        // the input panel's "+" opens the menus; "photo" starts the image chooser
        chat.get().findViewById(com.caldavex.R.id.multi_input_general_add_btn).performClick();
        String photo = chat.get().getString(com.caldavex.R.string.add_photo);
        android.widget.TextView[] item = new android.widget.TextView[1];
        org.junit.Assert.assertTrue("no photo menu", AppDriver.waitUntil(() ->
                (item[0] = findText(chat.get().getWindow().getDecorView(), photo)) != null, 3000));
        ((android.view.View) item[0].getParent()).findViewById(com.caldavex.R.id.common_multi_input_menu_item_icon_imageView).performClick();
        Intent chooser = AppDriver.nextStartedActivity(3000);
        org.junit.Assert.assertNotNull("the photo menu started nothing", chooser);
        org.junit.Assert.assertEquals(com.daldaren.yuntongxun.sdk.ui.gallery.ImageChooserActivity.class.getName(),
                chooser.getComponent().getClassName());
        // the chooser answers with the chosen picture, as it does
        Intent chosen = new Intent();
        chosen.putStringArrayListExtra("selected_image_list", new ArrayList<>(List.of(picture.getAbsolutePath())));
        chosen.putExtra("image_need_compress", false);
        int before = sent.size();
        org.robolectric.Shadows.shadowOf(chat.get()).receiveResult(chooser, Activity.RESULT_OK, chosen);

        org.junit.Assert.assertTrue("no image MESSAGE went out", AppDriver.waitUntil(() -> sent.size() > before, 8000));
        SipRequest request = sent.get(before);
        org.junit.Assert.assertEquals("image/jpeg", request.contentType);
        String body = com.daldaren.component.commonlib.sip.SipEncryptor.decrypt(request.body);
        String url = com.daldaren.component.commonlib.utils.HttpMessageUtils.extractBody(body);
        org.junit.Assert.assertTrue(body, url.contains("/disk/download/"));
        return url;
    }


}
