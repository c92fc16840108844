/*
 * Stores the values ConfigBuilder gathered and returns them unchanged; openContainer goes straight
 * to the router, and lifecycleListener stays package-visible so FlutterBoost can read it.
 */
package com.idlefish.flutterboost;

import android.app.Application;
import android.content.Context;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import java.util.Map;

import io.flutter.embedding.android.FlutterView;

/**
 * Stand-in for FlutterBoost's Platform (FlutterBoost is not served): the configuration that
 * FlutterBoost.ConfigBuilder builds: application, native router, when the engine starts, render
 * mode, debug flag and lifecycle listener.
 */
public class Platform {
    private final Application application;
    private final INativeRouter router;
    private final int whenEngineStart;
    private final FlutterView.RenderMode renderMode;
    private final boolean isDebug;
    final FlutterBoost.BoostLifecycleListener lifecycleListener;

    Platform(Application application, INativeRouter router, int whenEngineStart, FlutterView.RenderMode renderMode,
             boolean isDebug, FlutterBoost.BoostLifecycleListener lifecycleListener) {
        this.application = application;
        this.router = router;
        this.whenEngineStart = whenEngineStart;
        this.renderMode = renderMode;
        this.isDebug = isDebug;
        this.lifecycleListener = lifecycleListener;
    }

    public Application getApplication() {
        return application;
    }

    public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode,
                              Map<String, Object> exts) {
        router.openContainer(context, url, urlParams, requestCode, exts);
    }

    public int whenEngineStart() {
        return whenEngineStart;
    }

    public FlutterView.RenderMode renderMode() {
        return renderMode;
    }

    public boolean isDebug() {
        return isDebug;
    }
}
