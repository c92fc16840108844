package com.daldaren.basicres.arouter;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.component.commonlib.api.MsgType;

/**
 * Opens the React Native host screen through ARouter, passing the route and display details as
 * string extras.
 */
public class ReactNativeModuleUtils {

    /**
     * Puts router under the "router" extra.
     */
    public static void openReactNative(Context context, String router) {
        ARouter.getInstance().build("/reactnative/reactnativeactivity")
            .withString("router", router)
            .navigation();
    }

    /**
     * Here the "router" extra comes from msgType.getRnAccess(), while the router argument is sent
     * under "username". Title and icon also come from msgType, which must not be null.
     */
    public static void openReactNativeWithType(Context context, String router, MsgType msgType) {
        ARouter.getInstance().build("/reactnative/reactnativeactivity")
            .withString("router", msgType.getRnAccess())
            .withString("bundle_title", msgType.getName())
            .withString("icon", msgType.getIcon())
            .withString("username", router)
            .navigation();
    }

}
