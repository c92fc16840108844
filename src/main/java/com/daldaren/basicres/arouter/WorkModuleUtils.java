/*
 * Opens work screens through ARouter. The detail screen gets an article id and mode flags, and the
 * three-type list screen gets the active SIP profile's user name. Both detail variants share one
 * route and differ only by the extra "type" int.
 */
package com.daldaren.basicres.arouter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.component.commonlib.sipapi.SipProfile;

public class WorkModuleUtils {

    /**
     * key_is_work_or_circle uses the same key as ShareModuleUtils.openShareInfo.
     */
    public static void openWorkInfo(String projectId, boolean isNewModelWork, int isWorkOrCircle) {
        ARouter.getInstance().build("/work/workinfoactivity")
            .withString("articleId", projectId)
            .withBoolean("key_new_model_work", isNewModelWork)
            .withInt("key_is_work_or_circle", isWorkOrCircle)
            .navigation();
    }

    public static void openWorkInfoWithType(String projectId, boolean isNewModelWork, int type, int isWorkOrCircle) {
        ARouter.getInstance().build("/work/workinfoactivity")
            .withString("articleId", projectId)
            .withBoolean("key_new_model_work", isNewModelWork)
            .withInt("type", type)
            .withInt("key_is_work_or_circle", isWorkOrCircle)
            .navigation();
    }

    /**
     * Calls SipProfile.getActiveProfile() at call time, so an active profile must exist or the
     * call fails before navigating.
     */
    public static void openMyWorkThreeTypeWithTitle(String title) {
        ARouter.getInstance().build("/work/myworkthreetypeactivity")
            .withString("KEY_USER_NAME", SipProfile.getActiveProfile().getUserName())
            .withString("title", title)
            .navigation();
    }

    /**
     * Same route and user name as above, but with no title extra.
     */
    public static void openMyWorkThreeType() {
        ARouter.getInstance().build("/work/myworkthreetypeactivity")
            .withString("KEY_USER_NAME", SipProfile.getActiveProfile().getUserName())
            .navigation();
    }

}
