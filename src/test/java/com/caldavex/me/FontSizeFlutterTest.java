/*
 * Opens the Flutter font page from settings and drives the page's channel from Java. It reads the
 * size, sets a new one, and checks the saved preference, the restart of home in a cleared task,
 * the finishing of the font page, and the new size on a second read. No server is started; the
 * process is started and a user signed in before each test.
 */
package com.caldavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.caldavex.home.HomeActivity;
import com.caldavex.ui.prefs.user.FontSettingFlutterActivity;
import com.caldavex.ui.prefs.user.UserSettingActivity;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.flutter.plugin.common.MethodChannel;

/**
 * The font page. Settings opens the Flutter container; the page's Dart calls on channel
 * com.daldaren.channel are made here through the engine's messenger, as Dart would make them.
 */
@RunWith(RobolectricTestRunner.class)
public class FontSizeFlutterTest {

    /** The answer of one call on the app's channel. */
    private static final class Answer implements MethodChannel.Result {
        /**
         * Each field keeps its default until the matching callback arrives. If no reply has come
         * when `call` returns, `value` is null and the cast-and-unbox in the checks throws.
         */
        Object value;
        String error;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            error = code + ": " + message;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    /**
     * Builds a new channel object over the FlutterBoost engine's executor on each call. The answer
     * is returned at once, so the checks rely on the reply landing before `invokeMethod` returns.
     */
    private static Answer call(String method, Object arguments) {
        MethodChannel channel = new MethodChannel(
                FlutterBoost.instance().engineProvider().getDartExecutor(), "com.daldaren.channel");
        Answer answer = new Answer();
        channel.invokeMethod(method, arguments, answer);
        return answer;
    }

    @Before
    public void setUp() throws Exception {
        AppDriver.startProcess();
        MeDriver.signIn(MeDriver.ALICE, MeDriver.ALICE_PASSWORD);
    }

    @Test
    public void fontPageReadsAndUpdatesTheFontSizeThroughThePlugin() throws Exception {
        ActivityController<Activity> settings = AppDriver.launch(
                new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class));
        settings.get().findViewById(R.id.lin_change_font_size).performClick();
        Intent fontIntent = AppDriver.nextStarted(FontSettingFlutterActivity.class);
        assertNotNull("settings did not open the font page", fontIntent);
        Activity font = AppDriver.launch(fontIntent).get();

        // A freshly signed-in user reads 1.0. The value is read through Number so a Float or a
        // Double both compare, within 1e-6.
        Answer size = call("fontSize", null);
        assertEquals(1.0, ((Number) size.value).doubleValue(), 1e-6);

        // 1.15 is sent as a Double; the preference holds a float, so it is compared against 1.15f.
        Answer update = call("updateFontSize", 1.15);
        assertEquals(null, update.error);
        assertEquals(1.15f, PreferencesWrapper.getInstance(font).getFontSize(), 1e-6);
        Intent home = AppDriver.nextStarted(HomeActivity.class);
        assertNotNull("the new size did not restart home", home);
        // Masking leaves other flags out, while both NEW_TASK and CLEAR_TASK must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(font.isFinishing());

        // A second read returns 1.15, so "fontSize" follows the stored preference.
        assertEquals(1.15, ((Number) call("fontSize", null).value).doubleValue(), 1e-6);
    }
}
