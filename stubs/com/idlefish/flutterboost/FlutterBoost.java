/*
 * Keeps one shared instance: init registers callbacks that record the current activity and may
 * start the engine, and a recorded activity is cleared only when that same activity is destroyed.
 */
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for FlutterBoost (FlutterBoost is not served). init(platform) tracks the app's current
 * activity and starts the engine when the platform says (IMMEDIATELY, on the first Flutter
 * container, or on the first activity); starting it calls the lifecycle listener's
 * beforeCreateEngine, then onPluginsRegistered and onEngineCreated with the engine in place. The
 * engine is the stand-in FlutterEngine: no Dart runs, plugins and channels work in-process.
 */
public class FlutterBoost {
    private static FlutterBoost instance;

    private Platform platform;
    private FlutterEngine engine;
    private Activity currentActivity;

    public static synchronized FlutterBoost instance() {
        if (instance == null) {
            instance = new FlutterBoost();
        }
        return instance;
    }

    public void init(Platform platform) {
        this.platform = platform;
        platform.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
                if (platform.whenEngineStart() == ConfigBuilder.ANY_ACTIVITY_CREATED
                        || (platform.whenEngineStart() == ConfigBuilder.FLUTTER_ACTIVITY_CREATED
                        && activity instanceof BoostFlutterActivity)) {
                    doInitialFlutter();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        if (platform.whenEngineStart() == ConfigBuilder.IMMEDIATELY) {
            doInitialFlutter();
        }
    }

    /** Starts the engine once. */
    public void doInitialFlutter() {
        if (engine != null) {
            return;
        }
        BoostLifecycleListener listener = platform.lifecycleListener;
        if (listener != null) {
            listener.beforeCreateEngine();
        }
        engine = new FlutterEngine(platform.getApplication());
        if (listener != null) {
            listener.onPluginsRegistered();
            listener.onEngineCreated();
        }
    }

    /** The engine, or null before it started. */
    public FlutterEngine engineProvider() {
        return engine;
    }

    public Activity currentActivity() {
        return currentActivity;
    }

    /** Told of the engine's life. */
    public interface BoostLifecycleListener {
        void beforeCreateEngine();

        void onEngineCreated();

        void onPluginsRegistered();

        void onEngineDestroy();
    }

    /** Builds the Platform handed to init. */
    public static class ConfigBuilder {
        public static final int IMMEDIATELY = 0;
        public static final int FLUTTER_ACTIVITY_CREATED = 1;
        public static final int ANY_ACTIVITY_CREATED = 2;

        private final Application application;
        private final INativeRouter router;
        private int whenEngineStart = ANY_ACTIVITY_CREATED;
        private FlutterView.RenderMode renderMode = FlutterView.RenderMode.texture;
        private boolean isDebug;
        private BoostLifecycleListener lifecycleListener;

        public ConfigBuilder(Application application, INativeRouter router) {
            this.application = application;
            this.router = router;
        }

        public ConfigBuilder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public ConfigBuilder whenEngineStart(int whenEngineStart) {
            this.whenEngineStart = whenEngineStart;
            return this;
        }

        public ConfigBuilder renderMode(FlutterView.RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public ConfigBuilder lifecycleListener(BoostLifecycleListener lifecycleListener) {
            this.lifecycleListener = lifecycleListener;
            return this;
        }

        public Platform build() {
            return new Platform(application, router, whenEngineStart, renderMode, isDebug, lifecycleListener);
        }
    }
}
