/*
 * Probes which optional feature modules are present by asking ARouter for their service and
 * treating a null result as absent. Seven checks look a service up by interface and four by route
 * path. None of them cache, so every call repeats the lookup. One helper combines the call-service
 * check with a contact check, and another opens the share module's space page through a route with
 * extras.
 */
package com.daldaren.component.commonlib.utils.app;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.component.commonlib.componentservice.CallService;
import com.daldaren.component.commonlib.componentservice.ClouddiskService;
import com.daldaren.component.commonlib.componentservice.CollectService;
import com.daldaren.component.commonlib.componentservice.LocationService;
import com.daldaren.component.commonlib.componentservice.PushService;
import com.daldaren.component.commonlib.componentservice.ShareService;
import com.daldaren.component.commonlib.componentservice.WorkService;

/**
 * 组件标识
 */
public class AppModuleUtils {
    /**
     * Always returns false, whatever modules are installed.
     */
    public static boolean isReserved() {
        return false;
    }

    public static boolean hasShareService() {
        // navigation(Class) looks up a registered provider of this interface. A module that is not
        // packaged yields null, and that null is the whole test.
        ShareService service = ARouter.getInstance().navigation(ShareService.class);
        return service != null;
    }

    public static boolean hasCallService() {
        CallService service = ARouter.getInstance().navigation(CallService.class);
        return service != null;
    }

    public static boolean hasCollectService() {
        CollectService service = ARouter.getInstance().navigation(CollectService.class);
        return service != null;
    }

    public static boolean hasClouddiskService() {
        ClouddiskService service = ARouter.getInstance().navigation(ClouddiskService.class);
        return service != null;
    }

    public static boolean hasLocationService() {
        LocationService service = ARouter.getInstance().navigation(LocationService.class);
        return service != null;
    }

    public static boolean hasWorkService() {
        WorkService service = ARouter.getInstance().navigation(WorkService.class);
        return service != null;
    }

    public static boolean hasPushService() {
        PushService service = ARouter.getInstance().navigation(PushService.class);
        return service != null;
    }

    public static boolean hasVideoService() {
        // The path-based checks match only when a route with exactly this path is registered. A
        // renamed path reads as a missing module.
        Object service = ARouter.getInstance().build("/live/videoservice").navigation();
        return service != null;
    }

    public static boolean hasLiveService() {
        Object service = ARouter.getInstance().build("/live/liveservice").navigation();
        return service != null;
    }

    public static boolean hasWxShareService() {
        Object service = ARouter.getInstance().build("/wxshare/wxshareservice").navigation();
        return service != null;
    }

    public static boolean hasQqShareService() {
        Object service = ARouter.getInstance().build("/qqshare/qqshareservice").navigation();
        return service != null;
    }

    /**
     * True when a video call can be offered for the number: the call module is present and the
     * number is not a mass (the same rule the chat panel uses for its video call item).
     */
    public static boolean isSpaceNumster(String userName) {
        // The && short-circuits, so isMass is consulted only when the call service is present.
        return hasCallService() && !com.daldaren.component.commonlib.db.room.entity.EduContacts.isMass(userName);
    }

    /**
     * Opens another user's space page in the share module (7 selects another user's space).
     */
    public static void startPersonalSpace(Activity activity, String userName, String contactPhoto, String cnName) {
        // navigation(activity) starts the target from the given Activity. The userName argument
        // travels under the key phoneNumber.
        ARouter.getInstance().build("/share/myspaceactivity")
                .withInt("key_is_my_or_other_space", 7)
                .withString("phoneNumber", userName)
                .withString("contactPhoto", contactPhoto)
                .withString("cnName", cnName)
                .navigation(activity);
    }
}
