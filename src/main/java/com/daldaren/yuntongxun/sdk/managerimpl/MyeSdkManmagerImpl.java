package com.daldaren.yuntongxun.sdk.managerimpl;

import android.content.Context;

import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.manager.inter.MyeSdkManmager;

/**
 * Lazily creates one shared instance on the first getInstance call and reuses it afterwards.
 */
public class MyeSdkManmagerImpl implements MyeSdkManmager {
    public static MyeSdkManmagerImpl instance;
    public static MyeSdkManmagerImpl getInstance() {
        if (instance == null) {
            instance = new MyeSdkManmagerImpl();
        }
        return instance;
    }

    @Override
    public void initialize(Context context, boolean debug) {
        // Initialization is delegated entirely to the MyeManager singleton, passing the context
        // and debug flag through unchanged.
        MyeManager.getInstance().initialize(context, debug);
    }
}
