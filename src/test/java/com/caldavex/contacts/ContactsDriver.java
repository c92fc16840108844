package com.caldavex.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.webkit.WebView;
import android.widget.TextView;

import com.caldavex.AppDriver;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.db.DBAdapter;
import com.daldaren.component.commonlib.db.room.RoomAccountDateBase;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.manager.SessionManager;
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebActivity;
import com.daldaren.yuntongxun.sdk.ui.edu.HybridJsInterface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/** Test helper of this area: signs a stand-in user in and opens the home screen. */
final class ContactsDriver {
    static final String ALICE = "13800000001";
    static final String ALICE_PASSWORD = "alice2024";

    private ContactsDriver() {
    }

    /** Signs in through the app's own account manager (what the login screen calls). */
    static void signIn(String user, String password) {
        // a token of an earlier test's server may still be stored: wait for a new one
        String before = SessionManager.Companion.getSharedInstance().getAccessToken();
        // the app's statics outlive a test: a user signed in by an earlier test signs out first
        if (MyeManager.getInstance().isLoggedIn(RuntimeEnvironment.getApplication())) {
            MyeManager.getInstance().logout();
        }
        MyeManager.getInstance().login(RuntimeEnvironment.getApplication(), user, password);
        boolean ok = AppDriver.waitUntil(() -> {
            String now = SessionManager.Companion.getSharedInstance().getAccessToken();
            return !now.isEmpty() && !now.equals(before);
        }, 10000);
        if (!ok) throw new AssertionError("sign-in of " + user + " got no token");
    }

    /**
     * Forgets what this JVM keeps of an earlier test's "process" (signed-in account, open message
     * and account databases, whose files lay in that test's data directory).
     */
    static void forgetProcessState() {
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
        // the preference wrappers cached per file still hold the last test's preferences
        try {
            java.lang.reflect.Field cache = PreferencesWrapper.class.getDeclaredField("instances");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Launcher -> home, as the app goes. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> openHome() throws Exception {
        ActivityController<Activity> c = (ActivityController<Activity>) (ActivityController<?>) AppDriver.openHome();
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

    /** Clicks the row of an adapter view (list, grid, expandable list) that shows the text. */
    static void clickItem(AdapterView<?> list, String text) {
        View row = scrollTo(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Scrolls the adapter view until a row shows the text; returns that row. */
    static View scrollTo(AdapterView<?> list, String text) {
        for (int scroll = 0; scroll <= list.getCount(); scroll++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (viewWithText(row, text) != null) {
                    return row;
                }
            }
            // not on screen: bring the next row into view
            if (scroll < list.getCount()) {
                list.setSelection(scroll);
                AppDriver.waitUntil(() -> false, 50);
            }
        }
        throw new AssertionError("no row shows \"" + text + "\"");
    }

    /** Clicks the view showing the text, or the nearest clickable parent. */
    static void click(Activity activity, String text) {
        View v = viewWithText(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\": " + AppDriver.screenTexts(activity));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Opens a page of the stand-in in the app's browser, with the extras that
     * EduWebUtils.startWebWithTitle puts on its postcard for /voipSdk/eduwebactivity, and returns
     * the JS interface that the page's script calls.
     */
    static HybridJsInterface openWebPage() throws Exception {
        Activity browser = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), EduWebActivity.class)
                .putExtra("key_url", WEB_PAGE).putExtra("key_title", "Help").putExtra("grant", true)).get();
        WebView[] web = new WebView[1];
        AppDriver.waitUntil(() -> (web[0] = findWebView(browser.getWindow().getDecorView())) != null, 5000);
        if (web[0] == null) throw new AssertionError("no web view");
        HybridJsInterface page = (HybridJsInterface) shadowOf(web[0]).getJavascriptInterface(HybridJsInterface.JS_INTERFACE);
        if (page == null) throw new AssertionError("no JS interface");
        return page;
    }

    static final String WEB_PAGE = "http://static.caldavex.test:18080/help.html";

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = findWebView(((ViewGroup) view).getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }

    /** A call of a page's script: on the script's own thread, while the app's main thread runs. */
    static void fromScript(ExecutorService script, Runnable call) throws Exception {
        Future<?> done = script.submit(call);
        AppDriver.waitUntil(done::isDone, 5000);
        done.get();
    }
}
