package com.caldavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.service.DeviceStateReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The manifest's DeviceStateReceiver: boot and package broadcasts reach it and start nothing; the
 * apply-nightly broadcast opens nothing while no update was offered (UpdateCheckTest has the one
 * that opens the offered version's url).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStateReceiverTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppDriver.startProcess();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
    }

    private void broadcast(Intent intent) {
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(intent.getAction(), 1, receivers.size());
        assertEquals(DeviceStateReceiver.class.getName(), receivers.get(0).activityInfo.name);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootPackageAndApplyNightlyBroadcastsStartNothingWhileNoUpdateWasOffered() {
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.other")));
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.other")));
        broadcast(new Intent(DeviceStateReceiver.ACTION_APPLY_NIGHTLY).setPackage(app.getPackageName()));
        // no update was offered yet, so there is nothing to apply
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
