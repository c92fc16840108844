package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.idlefish.flutterboost.FlutterBoost;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterView;

/**
 * Stand-in for FlutterBoost's BoostFlutterActivity (FlutterBoost is not served): the activity that
 * hosts a Flutter page given by url and params (from NewEngineIntentBuilder). It shows a FlutterView
 * of the stand-in engine, which renders nothing.
 */
public class BoostFlutterActivity extends Activity {
    protected static final String EXTRA_URL = "url";
    protected static final String EXTRA_PARAMS = "params";
    protected static final String EXTRA_BACKGROUND_MODE = "background_mode";

    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getBackgroundMode() == BackgroundMode.transparent) {
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        FlutterBoost.instance().doInitialFlutter();
        flutterView = new FlutterView(this);
        setContentView(flutterView);
    }

    /** The url of the Flutter page. */
    public String getContainerUrl() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        return url == null ? "" : url;
    }

    /** The params of the Flutter page. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getContainerUrlParams() {
        Serializable params = getIntent().getSerializableExtra(EXTRA_PARAMS);
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<String, Object>();
    }

    protected BackgroundMode getBackgroundMode() {
        String mode = getIntent().getStringExtra(EXTRA_BACKGROUND_MODE);
        return mode == null ? BackgroundMode.opaque : BackgroundMode.valueOf(mode);
    }

    /** Whether the page's window is opaque or see-through. */
    public enum BackgroundMode {
        opaque,
        transparent
    }

    /** Builds the intent that opens a Flutter page in the given activity class. */
    public static class NewEngineIntentBuilder {
        private final Class<? extends BoostFlutterActivity> activityClass;
        private String url = "";
        private Map<String, ?> params;
        private BackgroundMode backgroundMode = BackgroundMode.opaque;

        public NewEngineIntentBuilder(Class<? extends BoostFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineIntentBuilder params(Map<String, ?> params) {
            this.params = params;
            return this;
        }

        public NewEngineIntentBuilder backgroundMode(BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, activityClass)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name());
            if (params != null) {
                intent.putExtra(EXTRA_PARAMS, new HashMap<String, Object>(params));
            }
            return intent;
        }
    }
}
