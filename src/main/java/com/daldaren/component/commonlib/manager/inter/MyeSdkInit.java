package com.daldaren.component.commonlib.manager.inter;

import android.content.Context;

/**
 * The SDK start-up: run once per process with the application context.
 */
public interface MyeSdkInit {

    void initSdk(Context context);

    void setInitListener(InitListener initListener);

    boolean isDebuggable();
}
