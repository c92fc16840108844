package com.idlefish.flutterboost.interfaces;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for FlutterBoost's INativeRouter (FlutterBoost is not served): the app's handler for a
 * Flutter page asking to open a native page by url.
 */
public interface INativeRouter {
    void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode,
                       Map<String, Object> exts);
}
