/*
 * Application class that Tinker's loader starts with, naming the CloudApplicationLike delegate and
 * the loader class as strings rather than referencing them directly. After the base context is
 * attached it checks resources and stops the finalizer watchdog daemon, and onCreate checks
 * resources again.
 */
package com.caldavex.app;

import android.content.Context;

import com.didiglobal.booster.instrument.FinalizerWatchdogDaemonKiller;
import com.didiglobal.booster.instrument.ResChecker;
import com.tencent.tinker.loader.app.TinkerApplication;

public class CloudApplication extends TinkerApplication {

    public CloudApplication() {
        super(15, "com.caldavex.app.CloudApplicationLike",
              "com.tencent.tinker.loader.TinkerLoader", false);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        /**
         * ============================检测配置===================================
         */
        ResChecker.checkRes(this);
        FinalizerWatchdogDaemonKiller.kill();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ResChecker.checkRes(this);
    }
}
