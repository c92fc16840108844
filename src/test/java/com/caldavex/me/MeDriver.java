package com.caldavex.me;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.caldavex.AppDriver;
import com.caldavex.home.HomeActivity;
import com.caldavex.home.HomeTabView;
import com.caldavex.ui.LauncherUI;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.db.room.utils.AccountEM;
import com.daldaren.component.commonlib.sipapi.SipProfile;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper of the Me area: a signed-in stand-in user and the home screen's Me tab. */
final class MeDriver {
    static final String ALICE = "13800000001";
    static final String ALICE_PASSWORD = "alice2024";
    static final String BOB = "13800000002";

    private MeDriver() {
    }

    /**
     * What a successful login leaves behind (AccountMgrImpl.setSipProfile): the account row and
     * the active profile. The login itself lies behind the licence check, which always refuses.
     */
    static void signIn(String username, String password) {
        SipProfile profile = SipProfile.createProfile(username, password, false);
        AccountEM.saveProfileIfAbsent(MyApplication.getApplication().getContext(), profile);
        SipProfile.cacheAccount(profile);
    }

    /** Launcher -> HomeActivity as the app starts it. */
    static ActivityController<HomeActivity> openHome() throws Exception {
        Robolectric.buildActivity(LauncherUI.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Intent home = AppDriver.nextStartedActivity(20000);
        assertNotNull("LauncherUI started nothing", home);
        return AppDriver.launch(home);
    }

    /** Clicks the tab whose label is the given text, as a user would. */
    static void clickTab(Activity home, String label) {
        ViewGroup tabs = home.findViewById(com.caldavex.R.id.tab_container);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tab instanceof HomeTabView && ((HomeTabView) tab).tabData.name.equals(label)) {
                tab.performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + label);
    }
}
