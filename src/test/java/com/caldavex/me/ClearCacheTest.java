/*
 * Plants files of known sizes in the image, video, download and export cache folders, opens the
 * clear-cache screen from settings, and checks the totals it shows. It then confirms "clear all"
 * and checks that both totals read zero and that every planted file is gone. Before each test a
 * server and the process are started and the user is signed in; the server is stopped afterwards.
 */
package com.caldavex.me;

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
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.prefs.user.ClearCacheActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Settings -> clear cache measures the cache folders and clears them. */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        MeDriver.signIn(MeDriver.ALICE, MeDriver.ALICE_PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes a file of `size` zero bytes, creating any missing parent folders first, so the folder
     * sizes add up exactly: 3000 gives a 3000-byte file. A file of the same name is overwritten.
     */
    private static File put(String dir, String name, int size) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if the id is not on the screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void clearAllEmptiesWhatTheScreenCountedAndShowsZero() throws Exception {
        // The sizes differ, so each expected total below can be traced to the folders it counts.
        File image = put(CustomDistribution.IMAGE_CACHE_PATH, "photo.jpg", 3000);
        File video = put(CustomDistribution.VIDEO_CACHE_PATH, "clip.mp4", 1000);
        File download = put(CustomDistribution.DOWNLOAD_PATH, "report.pdf", 5000);
        File export = put(CustomDistribution.EXPORT_PATH, "chat.txt", 700);

        // Robolectric only records activities that are started, so the click must start
        // ClearCacheActivity, and its intent is then launched here by hand.
        Activity settings = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class)).get();
        settings.findViewById(com.caldavex.R.id.clearCacheLayout).performClick();
        Intent intent = AppDriver.nextStarted(ClearCacheActivity.class);
        assertNotNull("settings did not open clear cache", intent);
        Activity screen = AppDriver.launch(intent).get();
        // the total leaves the log row out: the cache folders and the downloads
        String total = FileUtils.formatSize(3000 + 1000 + 5000);
        // Waits up to 5 seconds for the total; 3000 + 1000 + 5000 = 9000 bytes, so the export
        // file's 700 bytes are not counted. On failure, the message is the text shown at that
        // moment.
        assertTrue(text(screen, R.id.all_cache_num),
                AppDriver.waitUntil(() -> total.equals(text(screen, R.id.all_cache_num)), 5000));
        // This row counts only the downloads folder, here 5000 bytes.
        assertEquals(FileUtils.formatSize(5000), text(screen, R.id.clear_file_num));

        screen.findViewById(R.id.clear_all).performClick();
        // If no dialog shows within 3 seconds, the lookups on `confirm` below fail.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.clear_cache_all),
                ((TextView) confirm.findViewById(R.id.dialog_default_text)).getText().toString());
        // the clearing action sits on the negative button, labelled OK
        confirm.findViewById(R.id.button2).performClick();

        // Zero goes through the same formatter, so the check does not depend on how sizes are
        // written.
        String zero = FileUtils.formatSize(0);
        assertTrue(AppDriver.waitUntil(() -> zero.equals(text(screen, R.id.all_cache_num)), 5000));
        assertEquals(zero, text(screen, R.id.clear_file_num));
        // The export file is left out of both totals, yet it must be deleted too.
        assertFalse(image.exists());
        assertFalse(video.exists());
        assertFalse(download.exists());
        assertFalse(export.exists());
    }
}
