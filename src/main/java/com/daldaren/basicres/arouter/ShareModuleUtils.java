/*
 * Opens screens of the share feature through ARouter routes, each call putting its arguments under
 * fixed extra keys that the target screens must read back by the same names.
 */
package com.daldaren.basicres.arouter;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

public class ShareModuleUtils {

    public static void openShareInfo(String projectId, int isWorkOrCircle) {
        ARouter.getInstance().build("/share/shareinfoactivity")
            .withString("articleId", projectId)
            .withInt("key_is_work_or_circle", isWorkOrCircle)
            .navigation();
    }

    /**
     * 语音录制预览界面
     */
    public static void openVoiceRecordPreview(String audioPath, long time) {
        // The time key is used exactly as written; the receiving screen must read the same string.
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity.
        ARouter.getInstance().build("/share/voicerecordpreviewactivity")
            .withString("audio_file_path", audioPath)
            .withLong("audio_file_time_interconst val", time)
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .navigation();
    }

    /**
     * The int selects between own and another user's space.
     */
    public static void openMySpace(int isMyOrOtherSpace) {
        ARouter.getInstance().build("/share/myspaceactivity")
            .withInt("key_is_my_or_other_space", isMyOrOtherSpace)
            .navigation();
    }

    /**
     * Same route as openMySpace, plus the phone number whose space to show.
     */
    public static void openMySpaceWithPhone(int isMyOrOtherSpace, String phoneNum) {
        ARouter.getInstance().build("/share/myspaceactivity")
            .withInt("key_is_my_or_other_space", isMyOrOtherSpace)
            .withString("phoneNumber", phoneNum)
            .navigation();
    }

    public static void openMyCircle() {
        ARouter.getInstance().build("/share/mycircleactivity").navigation();
    }

    public static void openMyCircleWithTitle(String title) {
        ARouter.getInstance().build("/share/mycircleactivity")
            .withString("title", title)
            .navigation();
    }

    public static void openShareToCircle(String title, String content) {
        // Uses the standard Intent.EXTRA_TITLE and EXTRA_TEXT keys. CLEAR_TOP with NEW_TASK
        // removes activities above an existing instance of the screen, so it is reused rather than
        // stacked.
        ARouter.getInstance().build("/share/sharetocircleactivity")
            .withString(Intent.EXTRA_TITLE, title)
            .withString(Intent.EXTRA_TEXT, content)
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
            .navigation();
    }
}
