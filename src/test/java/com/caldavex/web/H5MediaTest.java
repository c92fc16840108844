/*
 * Drives the in-app browser's media helpers end to end under Robolectric. Each test opens a page,
 * makes the bridge call a page's script would make on the pageScript thread, catches the activity
 * the browser starts for a result, drives that activity with clicks and touches, hands its result
 * back to the browser and reads what the page is told. Pictures are PNG files written under the
 * app's external files directory and inserted into the media store provider registered in setUp,
 * which the chooser's album list reads. Every test shares the StubServer, the single pageScript
 * thread and the recorder's static lastClickTime, all reset per test; the last test launches
 * PlayVideoActivity directly.
 */
package com.caldavex.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.caldavex.AppDriver;
import com.caldavex.media.MediaStoreStandIn;
import com.daldaren.basicres.ui.circle.VoiceRecordFragment;
import com.daldaren.basicres.ui.circle.VoiceRecorderActivity;
import com.daldaren.component.commonlib.db.room.entity.UserProfile;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge;
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebActivity;
import com.daldaren.yuntongxun.sdk.ui.edu.HybridJsInterface;
import com.daldaren.yuntongxun.sdk.ui.edu.PlayVideoActivity;
import com.daldaren.yuntongxun.sdk.ui.gallery.ImageChooserActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.PhotoViewFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.StubServer;

/**
 * The H5 media helpers of the in-app browser: pictures through ImageChooserActivity (the
 * device's media store is served by the media tests' MediaStoreStandIn), the avatar a page sets
 * (uploaded to the stand-in's head/uploadFile), the voice recorder that a page's record opens,
 * and PlayVideoActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5MediaTest {
    /**
     * Also passed as the page-URL argument of every MyeBridge enqueue call, so each call looks as
     * if it came from this page.
     */
    private static final String PAGE = "http://static.caldavex.test:18080/help.html";

    private StubServer server;
    /**
     * One thread, so calls made "from script" run off the main looper, one at a time and in order,
     * as a page's script thread makes them; tearDown stops it so a pending call cannot outlive its
     * test.
     */
    private final ExecutorService pageScript = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        Web.signIn(Web.ALICE, Web.ALICE_PASSWORD);
        // Registered under MediaStore.AUTHORITY, so the app's queries and the inserts in picture()
        // on MediaStore URIs reach MediaStoreStandIn instead of finding no provider.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
        // a fresh process: the recorder's last press (a static) is none
        VoiceRecorderActivity.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        pageScript.shutdownNow();
        server.stop();
    }

    /** A picture on the device, registered in the media store as the camera app does. */
    private static String picture(String name, int color, long taken) throws Exception {
        // A small one-colour bitmap; each test gives its pictures different colours so the saved
        // files differ in content.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, "camera");
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "Camera");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, taken);
        // DATE_TAKEN is in milliseconds and DATE_MODIFIED in seconds, the media store's units:
        // 1_700_000_000_000 ms taken gives 1_700_000_000 s modified.
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, taken / 1000);
        // The insert is what lists the file in the chooser's album; without it the PNG exists on
        // disk but no album shows it.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    /**
     * Called before each click in the chooser and before leaving the recorder; idling 600 ms also
     * runs whatever the main looper has posted in that time.
     */
    private static void pause() {
        // the single-click aspect drops a second click within 0.5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The activity that the browser started for a result next (waits for it). */
    private static ShadowActivity.IntentForResult startedForResult(Activity browser) {
        // One-element array so the lambda can keep what it found; getNextStartedActivityForResult
        // removes the entry it returns, so it must be stored the moment it appears.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The wait's own result is ignored; the assertion below reports a timeout with a message.
        AppDriver.waitUntil(() -> (started[0] = shadowOf(browser).getNextStartedActivityForResult()) != null, 5000);
        assertNotNull("the browser started nothing for a result", started[0]);
        return started[0];
    }

    /** In the chooser: opens the album, ticks the first count pictures and confirms; its result. */
    private static Intent chooseInChooser(Intent intent, int count) throws Exception {
        // The chooser is launched here from the intent the browser asked for, since Robolectric
        // only records a started activity; its result reaches the browser later through
        // receiveResult.
        ImageChooserActivity chooser = AppDriver.<ImageChooserActivity>launch(intent).get();
        ListView albums = chooser.findViewById(android.R.id.list);
        // The album list fills asynchronously from the media store, so this waits for at least one
        // album before clicking.
        AppDriver.waitUntil(() -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0, 5000);
        // Clicks the first album with a row view built by its adapter; every picture here is
        // inserted with bucket "camera", so that album holds them all.
        albums.performItemClick(albums.getAdapter().getView(0, null, albums), 0, 0);
        GridView[] grid = new GridView[1];
        // The grid is found by type rather than by id; the wait ends once its adapter holds at
        // least count pictures, e.g. 2 for the two-picture test.
        AppDriver.waitUntil(() -> (grid[0] = find(chooser.getWindow().getDecorView(), GridView.class)) != null
                && grid[0].getAdapter() != null && grid[0].getAdapter().getCount() >= count, 5000);
        assertNotNull("no picture grid", grid[0]);
        for (int position = 0; position < count; position++) {
            pause();
            // Each tick builds a fresh item view from the adapter and clicks its check area, so it
            // relies on the click handling being set up in getView.
            grid[0].getAdapter().getView(position, null, grid[0])
                    .findViewById(R.id.image_chooser_image_grid_item_check_parent).performClick();
        }
        pause();
        // Confirms the selection; the chooser must then be finishing with RESULT_OK, and its
        // result intent carries the selected list.
        chooser.findViewById(R.id.btn_right).performClick();
        assertTrue("the chooser did not finish", chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        return shadowOf(chooser).getResultIntent();
    }

    /**
     * Depth-first, pre-order search of the view tree, the root included; returns the first view of
     * the class or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pagePicksPicturesInTheChooserAndGetsTheirPaths() throws Exception {
        // Two pictures with taken times 200 s apart; the test accepts both paths in either order.
        String older = picture("beach.png", Color.BLUE, 1_700_000_000_000L);
        String newer = picture("sunset.png", Color.RED, 1_700_000_200_000L);
        WebView web = Web.openBrowser(PAGE, "Help");
        Activity browser = (Activity) web.getContext();
        MyeBridge image = (MyeBridge) shadowOf(web).getJavascriptInterface("_image");

        Web.fromScript(pageScript, () -> {
            // "single": false asks for several pictures; the chooser intent must allow up to 9.
            image.asyncEnqueue("choosePictures", PAGE, "{\"single\": false}", "img1");
            return null;
        });
        ShadowActivity.IntentForResult chooser = startedForResult(browser);
        assertEquals(ImageChooserActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(9, chooser.intent.getIntExtra(ImageChooserActivity.KEY_MAX_COUNT, 0));

        Intent chosen = chooseInChooser(chooser.intent, 2);
        assertEquals(2, chosen.getStringArrayListExtra(PhotoViewFragment.SELECTED_IMAGE_LIST).size());
        // Delivers the chooser's result to the browser as if the chooser had returned to it; the
        // page's answer then arrives as the img1 dispatch.
        shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, chosen);
        JsonObject answer = Web.dispatched(web, "img1", 5000);
        assertNotNull("the page got no pictures", answer);
        assertEquals(0, answer.get("code").getAsInt());
        JsonArray pictures = answer.getAsJsonArray("data");
        assertEquals(2, pictures.size());
        List<String> paths = new ArrayList<>();
        // Each returned picture carries its local path, compared with the absolute paths picture()
        // gave.
        pictures.forEach(p -> paths.add(p.getAsJsonObject().get("path").getAsString()));
        assertTrue(paths.toString(), paths.contains(older) && paths.contains(newer));
    }

    @Test
    public void pageSetsTheAvatarFromAChosenPictureOnTheServer() throws Exception {
        String photo = picture("me.png", Color.GREEN, 1_700_000_000_000L);
        WebView web = Web.openBrowser(PAGE, "Profile");
        Activity browser = (Activity) web.getContext();
        HybridJsInterface zhixin = (HybridJsInterface) shadowOf(web).getJavascriptInterface(HybridJsInterface.JS_INTERFACE);
        // Kept so the test can show the upload replaced the server's head URL rather than leaving
        // an old one.
        String before = server.headUrlOf(Web.ALICE);

        Web.fromScript(pageScript, () -> {
            // usedForSetHead asks for an avatar: the dialog must not offer video, and the chooser
            // must allow only one picture.
            zhixin.choosePictureOrTakeV3("{\"callback\": \"onHead\", \"usedForSetHead\": true}");
            return null;
        });
        // the choice dialog: take a photo or choose pictures (no video for an avatar)
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> items = AppDriver.textsOf(dialog.getWindow().getDecorView());
        assertTrue(items.toString(), items.contains(browser.getString(R.string.web_choose_pictures)));
        assertFalse(items.toString(), items.contains(browser.getString(R.string.web_record_video)));
        clickText(dialog.getWindow().getDecorView(), browser.getString(R.string.web_choose_pictures));

        ShadowActivity.IntentForResult chooser = startedForResult(browser);
        assertEquals(1, chooser.intent.getIntExtra(ImageChooserActivity.KEY_MAX_COUNT, 0));
        shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, chooseInChooser(chooser.intent, 1));

        // uploaded as the user's avatar; the page gets the picture with its remote url
        JsonObject answer = Web.legacyAnswer(pageScript, web, "onHead", () -> null);
        assertNotNull("the page got no avatar", answer);
        JsonObject uploaded = answer.getAsJsonObject("data").getAsJsonArray("image").get(0).getAsJsonObject();
        String remote = uploaded.get("remoteUrl").getAsString();
        // The remote address must be on the disk download path, be what the server now holds as
        // the head URL, differ from before, and be stored in the local profile.
        assertTrue(remote, remote.startsWith("http://clouddisk.caldavex.test:18080/disk/download/"));
        assertEquals(remote, server.headUrlOf(Web.ALICE));
        assertFalse(remote.equals(before));
        assertEquals(remote, UserProfile.getUserProfileById(Web.ALICE).headUrl);
        // guid names a local file with content, and the picture it came from is left on the
        // device.
        assertTrue(new File(uploaded.get("guid").getAsString()).length() > 0);
        assertTrue(new File(photo).exists());
    }

    /**
     * Recurses over the whole tree and does not stop at the first match: each TextView whose text
     * equals the given text is clicked.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * The page's record opens the voice recorder for a result. A press that is released at once is
     * the recorder's "too short" case: nothing is returned, and leaving gives the page nothing.
     */
    @Test
    public void recordOpensTheRecorderAndATooShortRecordingGivesThePageNothing() throws Exception {
        WebView web = Web.openBrowser(PAGE, "Homework");
        Activity browser = (Activity) web.getContext();
        HybridJsInterface zhixin = (HybridJsInterface) shadowOf(web).getJavascriptInterface(HybridJsInterface.JS_INTERFACE);
        Web.fromScript(pageScript, () -> {
            zhixin.record("onRecord");
            return null;
        });
        // The legacy record also opens VoiceRecorderActivity; it is answered with RESULT_CANCELED
        // before the second call, and the final check on onRecord shows that cancel told the page
        // nothing.
        ShadowActivity.IntentForResult legacy = startedForResult(browser);
        assertEquals(VoiceRecorderActivity.class.getName(), legacy.intent.getComponent().getClassName());
        shadowOf(browser).receiveResult(legacy.intent, Activity.RESULT_CANCELED, null);

        MyeBridge audio = (MyeBridge) shadowOf(web).getJavascriptInterface("_audio");
        Web.fromScript(pageScript, () -> {
            audio.asyncEnqueue("record", PAGE, "{}", "rec1");
            return null;
        });
        ShadowActivity.IntentForResult started = startedForResult(browser);
        assertEquals(VoiceRecorderActivity.class.getName(), started.intent.getComponent().getClassName());
        // The recorder is told which activity asked for it by class name.
        assertEquals(EduWebActivity.class.getName(), started.intent.getStringExtra("context_class"));

        // the device's external storage is mounted (Robolectric's default is "removed")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Launched from the requested intent for the same reason as the chooser.
        VoiceRecorderActivity recorder = AppDriver.<VoiceRecorderActivity>launch(started.intent).get();
        View button = recorder.findViewById(com.daldaren.basicres.R.id.voice_recorder_action_record);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNotNull("the press started no recorder", recorder.mediaRecorder);
        // The press alone must leave the recorder in its recording state.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder.mediaRecorder).getState());
        String file = recorder.recordFilePath;
        // The recording goes under the app's voice record directory with the .adat extension.
        assertTrue(file, file.startsWith(CustomDistribution.getVoiceRecordDir()) && file.endsWith(".adat"));

        // Lifted 10 ms after the press, far under a second, so the recorder takes its too-short
        // branch and stays open.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, recorder.tooShortLayout.getVisibility());
        assertFalse(recorder.isFinishing());
        // No file is left at the path: Robolectric's recorder writes none and nothing else here
        // writes one.
        assertFalse(new File(file).exists());

        // leaving the recorder: the page is told nothing
        pause();
        // The pause above keeps this click out of the single-click window opened by the earlier
        // touch.
        recorder.exitButton.performClick();
        assertTrue(recorder.isFinishing());
        // Hands back whatever code and intent the recorder set before finishing, as the system
        // would on return.
        shadowOf(browser).receiveResult(started.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        // Only 600 ms of waiting, since the expected answer is none.
        assertNull(Web.dispatched(web, "rec1", 600));
        assertFalse(String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("onRecord"));
    }

    /**
     * The page's record (the _audio bridge) opens the voice recorder; a press held for 2.5 s and
     * released finishes the recording, the recorder returns its file and whole seconds, and the
     * page's callback gets them. Robolectric's MediaRecorder writes no file and its MediaPlayer
     * knows no media, so the test plays the device's part: once the press has started the
     * recorder, it writes a small real AMR file at the recorder's output path and registers that
     * file's length with the media player (what a device's recorder and player would give).
     */
    @Test
    public void recordHeldPastASecondGivesThePageTheRecordingAndItsSeconds() throws Exception {
        WebView web = Web.openBrowser(PAGE, "Homework");
        Activity browser = (Activity) web.getContext();
        MyeBridge audio = (MyeBridge) shadowOf(web).getJavascriptInterface("_audio");
        Web.fromScript(pageScript, () -> {
            audio.asyncEnqueue("record", PAGE, "{}", "rec1");
            return null;
        });
        ShadowActivity.IntentForResult started = startedForResult(browser);
        assertEquals(VoiceRecorderActivity.class.getName(), started.intent.getComponent().getClassName());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VoiceRecorderActivity recorder = AppDriver.<VoiceRecorderActivity>launch(started.intent).get();
        View button = recorder.findViewById(com.daldaren.basicres.R.id.voice_recorder_action_record);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNotNull("the press started no recorder", recorder.mediaRecorder);
        // The path the app gave its MediaRecorder, read from the shadow; the result and the page's
        // answer must both name it.
        String output = shadowOf(recorder.mediaRecorder).getOutputPath();
        // deviceRecords writes the AMR bytes there and returns them for the byte comparisons
        // below.
        byte[] recorded = AppDriver.deviceRecords(output, 2500);
        // Registers 2500 ms of duration and no preparation delay for that file, so a MediaPlayer
        // opened on it reports the length a device would.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(output), new ShadowMediaPlayer.MediaInfo(2500, 0));

        // the finger stays down for 2.5 s (the recorder reads System.currentTimeMillis), then lifts
        AppDriver.waitUntil(() -> false, 2500);
        // An always-false condition just makes waitUntil wait the full 2500 ms.
        long up = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue("the recorder did not finish", recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        Intent result = shadowOf(recorder).getResultIntent();
        assertEquals(output, result.getStringExtra(VoiceRecordFragment.KEY_AUDIO_FILE_PATH));
        long seconds = result.getLongExtra(VoiceRecordFragment.KEY_AUDIO_FILE_TIME, -1);
        // At least 2: 2500 ms truncated to whole seconds is 2, and a slow wait can only add time.
        assertTrue(String.valueOf(seconds), seconds >= 2);

        shadowOf(browser).receiveResult(started.intent, Activity.RESULT_OK, result);
        JsonObject answer = Web.dispatched(web, "rec1", 15000);
        assertNotNull("the page got no recording", answer);
        assertEquals(0, answer.get("code").getAsInt());
        JsonObject data = answer.getAsJsonObject("data");
        assertEquals(output, data.get("path").getAsString());
        // The duration the page gets must equal the seconds extra the recorder returned, with no
        // rounding in between.
        assertEquals(seconds, data.get("duration").getAsLong());
        // The file at the page's path must still hold exactly the bytes written as the recording.
        assertArrayEquals(recorded, Files.readAllBytes(new File(data.get("path").getAsString()).toPath()));
    }

    /**
     * PlayVideoActivity: nothing in the app starts it (the pages' video calls open the video
     * module's player); it is started here with its own VIDEO_PATH extra.
     */
    @Test
    public void playVideoScreenPlaysAndShowsItsBackButtonOnATouchForThreeSeconds() throws Exception {
        // Only the path matters here: the test checks what the VideoView was given and its shadow
        // state, not the file's content.
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lesson.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra(PlayVideoActivity.VIDEO_PATH, video.getAbsolutePath());
        PlayVideoActivity player = AppDriver.<PlayVideoActivity>launch(intent).get();
        VideoView videoView = player.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(videoView);
        assertEquals(video.getAbsolutePath(), shadow.getVideoURIString());
        // START means start() was called on the VideoView once it had its path.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        View back = player.findViewById(R.id.control_back);
        assertEquals(View.GONE, back.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A touch on the video shows the back control.
        videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertEquals(View.VISIBLE, back.getVisibility());
        // Idling 3100 ms passes the three-second delay after which the control hides again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.GONE, back.getVisibility());

        // A later touch shows the control again so it can be clicked; the click must finish the
        // player.
        videoView.dispatchTouchEvent(MotionEvent.obtain(now, now + 4000, MotionEvent.ACTION_DOWN, 50, 50, 0));
        back.performClick();
        assertTrue(player.isFinishing());
    }
}
