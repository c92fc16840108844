/*
 * Checks the skin picker reached from settings. The test follows the skin row of
 * UserSettingActivity to SkinThemeActivity and waits until the list shows the server's titles. It
 * then picks Rose and checks the SkinManager state, the status bar and the SkinConfig state, and
 * finally switches back to the default skin. listOf finds the picker's list by walking the
 * window's view tree, because the test has no id to look it up by.
 */
package com.caldavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caldavex.AppDriver;
import com.caldavex.ui.prefs.user.UserSettingActivity;
import com.caldavex.ui.skin.SkinThemeActivity;
import com.daldaren.component.commonlib.skinlibrary.config.SkinConfig;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Settings -> skin lists the skins with the theme server's titles (dev
 * cache/dev/getThemes), and picking one loads its package and keeps the pick.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinPickTest {
    /**
     * File name of the skin package that SkinConfig must report as the saved pick once Rose is
     * chosen.
     */
    private static final String ROSE = "skin_rose.skin";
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
     * Depth-first search that returns the first ListView it meets, the root itself included, or
     * null when the tree contains none.
     */
    private static ListView listOf(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedSkinIsLoadedAndKept() throws Exception {
        Activity settings = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class)).get();
        // the app ships skin_rose.skin (assets/skin, named by the manifest's themeOther), so the entry shows
        assertEquals(View.VISIBLE, settings.findViewById(com.caldavex.R.id.skinLayout).getVisibility());
        settings.findViewById(com.caldavex.R.id.skinLayout).performClick();
        Intent intent = AppDriver.nextStarted(SkinThemeActivity.class);
        assertNotNull("settings did not open the skin picker", intent);
        Activity picker = AppDriver.launch(intent).get();
        ListView list = listOf(picker.getWindow().getDecorView());
        // the titles come from the theme server; the check mark is on the skin in use
        assertTrue(AppDriver.textsOf(list).toString(),
                AppDriver.waitUntil(() -> AppDriver.textsOf(list).equals(List.of("Default", "\u2713", "Rose")), 5000));

        // Picking Rose loads the external skin package, and the test expects its theme colour both
        // in SkinManager and on the picker's status bar, so an open window takes the change.
        AppDriver.clickItem(list, "Rose");
        assertTrue(SkinManager.getInstance().isExternalSkin());
        assertEquals(0xFFE91E63, SkinManager.getInstance().getThemeColor());
        assertEquals(0xFFE91E63, picker.getWindow().getStatusBarColor());
        assertEquals(ROSE, SkinConfig.getSkinName(picker));
        // The check mark moves behind Rose, and the texts become Default, Rose, check mark.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.textsOf(list).equals(List.of("Default", "Rose", "\u2713")), 3000));

        // back to the default: the app's own colours again
        AppDriver.clickItem(list, "Default");
        // Going back to the default must restore the common library's colorPrimary as the theme
        // colour instead of keeping the skin's colour.
        assertTrue(SkinConfig.isDefaultSkin(picker));
        assertEquals(picker.getColor(com.daldaren.component.commonlib.R.color.colorPrimary), SkinManager.getInstance().getThemeColor());
    }
}
