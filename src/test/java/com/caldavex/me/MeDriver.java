package com.caldavex.me;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.caldavex.AppDriver;
import com.caldavex.home.HomeActivity;
import com.caldavex.home.HomeTabView;
import com.caldavex.ui.LauncherUI;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.db.room.utils.AccountEM;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.pjsip.PjSipService;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.sip.SipAccountMgr;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;

import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.StandInNetwork;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper of the Me area: a signed-in stand-in user and the home screen's Me tab. */
final class MeDriver {
    static final String ALICE = "13800000001";
    static final String ALICE_PASSWORD = "alice2024";
    static final String BOB = "13800000002";
    static final String EVE = "13800000005";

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

    /**
     * Signs in through the app's own login (AccountMgrImpl.login: OAuth login and SIP token from
     * the stand-in server). The SIP registration that follows lies behind the licence check.
     */
    static void signInThroughLogin(String username, String password) {
        AppDriver.signIn(username, password);
    }

    /**
     * Begins behind the licence check: MyeIMClient.StartRunnable starts the SIP stack and then asks
     * plat/sdkAuth, which the stand-in always refuses, and the refusal destroys the stack again.
     * This runs the part that a granted check leaves standing (MyeIMClient.startServiceOf on the
     * SIP executor); the SIP stand-in's far side answers every request with 200. Returns the
     * content types and bodies of the MESSAGE requests that reach the far side.
     */
    static List<String[]> startSipBehindLicenceCheck() throws InterruptedException {
        List<String[]> messages = java.util.Collections.synchronizedList(new ArrayList<>());
        AppDriver.awaitSipAccount(AppDriver.startSipBehindLicenceCheck((method, from, to, type, body, headers) -> {
            if ("MESSAGE".equals(method)) {
                messages.add(new String[] {to, type, body});
            }
            return 200;
        }));
        return messages;
    }

    /** Stops the stack and forgets the process-wide SIP state. */
    static void stopSip() throws InterruptedException {
        AppDriver.stopSip();
    }

    /** Draws a pattern on the view with one finger: down on the first dot, moves over the rest, up. */
    static void drawPattern(View view, int... cells) {
        long down = SystemClock.uptimeMillis();
        float cellWidth = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float cellHeight = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        for (int i = 0; i < cells.length; i++) {
            float x = view.getPaddingLeft() + (cells[i] % 3 + 0.5f) * cellWidth;
            float y = view.getPaddingTop() + (cells[i] / 3 + 0.5f) * cellHeight;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 50L, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            if (i == cells.length - 1) {
                MotionEvent up = MotionEvent.obtain(down, down + i * 50L + 10, MotionEvent.ACTION_UP, x, y, 0);
                view.dispatchTouchEvent(up);
                up.recycle();
            }
        }
    }

}
