package com.caldavex.contacts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavex.AppDriver;
import com.caldavex.ui.LauncherUI;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.manager.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper of this area: signs a stand-in user in and opens the home screen. */
final class ContactsDriver {
    static final String ALICE = "13800000001";
    static final String ALICE_PASSWORD = "alice2024";

    private ContactsDriver() {
    }

    /** Signs in through the app's own account manager (what the login screen calls). */
    static void signIn(String user, String password) {
        MyeManager.getInstance().login(RuntimeEnvironment.getApplication(), user, password);
        boolean ok = AppDriver.waitUntil(() -> !SessionManager.Companion.getSharedInstance().getAccessToken().isEmpty(), 10000);
        if (!ok) throw new AssertionError("sign-in of " + user + " got no token");
    }

    /** Launcher -> home, as the app goes. */
    static ActivityController<Activity> openHome() throws Exception {
        Robolectric.buildActivity(LauncherUI.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Intent home = AppDriver.nextStartedActivity(20000);
        if (home == null) throw new AssertionError("launcher started nothing");
        ActivityController<Activity> c = AppDriver.launch(home);
        AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("Contacts"), 5000);
        return c;
    }

    /** The first visible view showing exactly this text. */
    static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = viewWithText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the view showing the text, or the nearest clickable parent. */
    static void click(Activity activity, String text) {
        View v = viewWithText(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\": " + AppDriver.screenTexts(activity));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }
}
