/*
 * A web view set up for scripting that exposes native bridge objects to page scripts and records
 * what each one offers. Every constructor runs initSettings, which also creates the bridge list.
 * addBridge registers a bridge under a name and stores its method names, and getBridgeName returns
 * that record as JSON. Scripts run through evaluateJavascript, which falls back to javascript:
 * URLs on old platforms, and an optional checker decides through checkPolicy whether an origin may
 * pass given data.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.jsbridge.JsBridgeBean;
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge;

import java.lang.reflect.Method;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class MyeWebView extends WebView {

    public static final String TAG = "WebView";
    public static final String JAVASCRIPT_PREFIX = "javascript:";
    public ArrayList<JsBridgeBean> bridges;
    public SecurityPolicyChecker policyChecker;

    public MyeWebView(Context context) {
        super(context);
        initSettings();
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    private void initSettings() {
        bridges = new ArrayList<>();
        // Remote debugging of page content is turned on only when the app is built debuggable.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setSupportZoom(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
        // Mixed content mode exists only from Lollipop on; compatibility mode lets some insecure
        // content load inside secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public MyeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public MyeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    public boolean checkPolicy(String origin, String data) {
        boolean result = true;
        // With no checker set, every request is allowed.
        if (null != policyChecker) {
            result = policyChecker.isAllowed(origin, data);
        }
        return result;
    }

    public void setPolicyChecker(SecurityPolicyChecker policyChecker) {
        this.policyChecker = policyChecker;
    }

    @Override
    public void evaluateJavascript(String script, @Nullable ValueCallback<String> resultCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            super.evaluateJavascript(script, resultCallback);
        } else {
            loadUrl(String.format("%s%s", JAVASCRIPT_PREFIX, script));
        }
    }

    public void runScript(String url) {
        evaluateJavascript(url, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.warn(TAG, "onReceiveValue:" + value);
            }
        });
    }

    public <T extends MyeBridge> void addBridge(T bridge, String bridgeName, String about) {
        JsBridgeBean bridgeBean = new JsBridgeBean(bridgeName, about);
        // getDeclaredMethods lists only methods declared in the bridge's own class, not inherited
        // ones, and it includes non-public ones.
        Method[] methods = bridge.getClass().getDeclaredMethods();
        ArrayList<String> methodNames = new ArrayList<>();
        for (Method method : methods) {
            methodNames.add(method.getName());
        }
        bridgeBean.setMethods(methodNames);
        bridges.add(bridgeBean);
        // The bridge gets a reference back to this view before it is exposed to pages under
        // bridgeName.
        bridge.setBridgeWebView(this);
        addJavascriptInterface(bridge, bridgeName);
    }

    public String getBridgeName() {
        return JsonHelper.toJson(bridges);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch errors of these two kinds are logged, and the event is then reported as handled by
        // returning true.
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Log.verbose(TAG, "webview onTouchEvent error " + e);
        } catch (NullPointerException e) {
            Log.verbose(TAG, "webview onTouchEvent error " + e);
        }
        return true;
    }
}
