package com.daldaren.component.commonlib.manager.inter;

import android.content.Context;

/**
 * Entry point an embedding app uses to start the SDK.
 */
public interface MyeSdkManmager {

    void initialize(Context context, boolean debug);
}
