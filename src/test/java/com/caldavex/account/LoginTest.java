package com.caldavex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.daldaren.component.commonlib.sipapi.SipManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static Intent resolve(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing answers " + intent.getAction(), info);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @Test
    public void explore() throws Exception {
        StubServer server = AppDriver.startServer();
        try {
            AppDriver.startProcess();
            ActivityController<Activity> c = AppDriver.launch(resolve(new Intent(SipManager.loginActivityAction)));
            Activity a = c.get();
            ((EditText) a.findViewById(R.id.et_username)).setText("13800000001");
            ((EditText) a.findViewById(R.id.et_password)).setText("alice2024");
            a.findViewById(R.id.btn_login).performClick();
            AppDriver.waitUntil(() -> false, 8000);
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
            Intent next = AppDriver.nextStartedActivity(100);
            System.out.println("NEXT " + next);
        } finally {
            server.stop();
        }
    }
}
