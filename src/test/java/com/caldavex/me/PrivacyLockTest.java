/*
 * Drives the privacy pattern lock end to end under Robolectric, starting from a signed-in ALICE.
 * switchOnPatternLock walks from the settings screen to the privacy screen, ticks its checkbox and
 * launches the LockPatternActivity that the checkbox started for a result. The tests then draw
 * patterns through MeDriver.drawPattern and compare the pattern screen's header text after each
 * draw. A result from the pattern screen reaches the privacy screen only when a test passes it on
 * with receiveResult, so the stored preferences are checked after that call. The server started in
 * setUp is stopped in tearDown.
 */
package com.caldavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.caldavex.app.CloudApplicationLike;
import com.caldavex.home.HomeActivity;
import com.caldavex.ui.prefs.privacy.LockPatternActivity;
import com.caldavex.ui.prefs.privacy.PrivacyMainActivity;
import com.caldavex.ui.prefs.privacy.PrivacySettingsUtils;
import com.caldavex.ui.prefs.user.UserSettingActivity;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** The privacy pattern lock is set from the settings hub, then unlocks home. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyLockTest {
    /**
     * One server per test, created in setUp and stopped in tearDown.
     */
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
     * Reads the status line of the pattern screen, which is the text the tests compare after each
     * draw.
     */
    private static String header(Activity lock) {
        return ((TextView) lock.findViewById(R.id.headerText)).getText().toString();
    }

    /** The privacy screen and the pattern screen that its switch opened for a result. */
    private static final class Opened {
        ActivityController<Activity> privacy;
        Intent lockIntent;
        Activity lock;
    }

    /** Settings -> privacy -> switch on, as the user goes. */
    private static Opened switchOnPatternLock() throws Exception {
        // Starting at UserSettingActivity rather than at PrivacyMainActivity also checks that the
        // settings row really leads to the privacy screen.
        Intent settingsIntent = new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class);
        ActivityController<Activity> settings = AppDriver.launch(settingsIntent);
        settings.get().findViewById(R.id.privacyLayout).performClick();
        Intent privacyIntent = AppDriver.nextStarted(PrivacyMainActivity.class);
        assertNotNull("settings did not open privacy", privacyIntent);
        ActivityController<Activity> privacy = AppDriver.launch(privacyIntent);
        // Waits up to 3000 ms until the checkbox exists, because clicking before the privacy
        // screen has built it would fail on a null view.
        AppDriver.waitUntil(() -> privacy.get().findViewById(R.id.privacy_turn_on_pattern_chckbox) != null, 3000);
        ((CheckBox) privacy.get().findViewById(R.id.privacy_turn_on_pattern_chckbox)).performClick();
        // The checkbox does not store the setting itself but starts the pattern screen for a
        // result; the shadow records that request so that its intent can be launched here.
        ShadowActivity.IntentForResult forResult = shadowOf(privacy.get()).getNextStartedActivityForResult();
        assertNotNull("the switch opened no pattern screen", forResult);
        assertEquals(LockPatternActivity.class.getName(), forResult.intent.getComponent().getClassName());
        Opened opened = new Opened();
        opened.privacy = privacy;
        opened.lockIntent = forResult.intent;
        opened.lock = AppDriver.launch(forResult.intent).get();
        // Drawing is only simulated once the pattern view has been measured (width above zero), so
        // that the touches land on a laid-out view.
        AppDriver.waitUntil(() -> opened.lock.findViewById(R.id.lockPattern) != null
                && opened.lock.findViewById(R.id.lockPattern).getWidth() > 0, 3000);
        return opened;
    }

    @Test
    public void patternIsSetInSettingsThenAsksOnHomeAndUnlocks() throws Exception {
        Opened opened = switchOnPatternLock();
        Activity choose = opened.lock;
        // The first five-dot draw only records the pattern; the header then asks for the same
        // pattern again.
        MeDriver.drawPattern(choose.findViewById(R.id.lockPattern), 0, 1, 2, 5, 8);
        assertEquals("Draw the pattern again to confirm", header(choose));
        // Drawing the identical sequence a second time confirms it, and the screen finishes with
        // RESULT_OK.
        MeDriver.drawPattern(choose.findViewById(R.id.lockPattern), 0, 1, 2, 5, 8);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The result must be handed to the privacy screen explicitly; the check of
        // TURN_ON_LOCK_PATTERN_KEY below depends on that delivery.
        shadowOf(opened.privacy.get()).receiveResult(opened.lockIntent, Activity.RESULT_OK, null);
        assertTrue(PreferencesWrapper.getInstance(choose).getBooleanValue(PrivacySettingsUtils.TURN_ON_LOCK_PATTERN_KEY));

        // leaving home locks the app; coming back to home asks for the pattern
        ActivityController<HomeActivity> home = AppDriver.openHome();
        home.get().finish();
        assertFalse(CloudApplicationLike.getInstance().isPatternUnlocked());
        // Re-entering home through newIntent on the same controller triggers the lock check, and
        // home starts the pattern screen for a result.
        home.newIntent(new Intent(home.get(), HomeActivity.class));
        ShadowActivity.IntentForResult confirm = shadowOf(home.get()).getNextStartedActivityForResult();
        assertNotNull("home did not ask for the pattern", confirm);
        assertEquals(LockPatternActivity.class.getName(), confirm.intent.getComponent().getClassName());
        ActivityController<Activity> unlock = AppDriver.launch(confirm.intent);
        AppDriver.waitUntil(() -> unlock.get().findViewById(R.id.lockPattern).getWidth() > 0, 3000);
        assertEquals("Draw your pattern to unlock", header(unlock.get()));

        // A different five-dot pattern is refused: the screen stays open for another try and the
        // app stays locked.
        MeDriver.drawPattern(unlock.get().findViewById(R.id.lockPattern), 0, 3, 6, 7, 8);
        assertEquals("Wrong pattern, try again", header(unlock.get()));
        assertFalse(unlock.get().isFinishing());
        assertFalse(CloudApplicationLike.getInstance().isPatternUnlocked());

        // Drawing the pattern chosen earlier unlocks: the screen finishes with RESULT_OK and
        // CloudApplicationLike reports the app unlocked.
        MeDriver.drawPattern(unlock.get().findViewById(R.id.lockPattern), 0, 1, 2, 5, 8);
        assertTrue(unlock.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock.get()).getResultCode());
        assertTrue(CloudApplicationLike.getInstance().isPatternUnlocked());
    }

    @Test
    public void choosingRefusesShortAndDifferentPatternsAndBackCancels() throws Exception {
        Opened opened = switchOnPatternLock();
        Activity choose = opened.lock;
        // Three dots fall below the minimum that the header names, so this draw is refused before
        // any pattern is recorded.
        MeDriver.drawPattern(choose.findViewById(R.id.lockPattern), 0, 1, 2);
        assertEquals("Connect at least 4 dots", header(choose));
        // A four-dot first draw is accepted, but the next line's confirmation differs in its last
        // dot, so the pair is refused with the mismatch message.
        MeDriver.drawPattern(choose.findViewById(R.id.lockPattern), 0, 1, 2, 5);
        MeDriver.drawPattern(choose.findViewById(R.id.lockPattern), 0, 1, 2, 4);
        assertEquals("The patterns differ, try again", header(choose));
        assertFalse(choose.isFinishing());

        // Backing out cancels the choice; once the cancel reaches the privacy screen, the checkbox
        // is unchecked and neither the lock flag nor a pattern under PATTERN_PWD_KEY is stored.
        choose.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(choose).getResultCode());
        shadowOf(opened.privacy.get()).receiveResult(opened.lockIntent, Activity.RESULT_CANCELED, null);
        assertFalse(((CheckBox) opened.privacy.get().findViewById(R.id.privacy_turn_on_pattern_chckbox)).isChecked());
        assertFalse(PreferencesWrapper.getInstance(choose).getBooleanValue(PrivacySettingsUtils.TURN_ON_LOCK_PATTERN_KEY));
        assertTrue(android.text.TextUtils.isEmpty(PreferencesWrapper.getInstance(choose).getString(PrivacySettingsUtils.PATTERN_PWD_KEY)));
    }
}
