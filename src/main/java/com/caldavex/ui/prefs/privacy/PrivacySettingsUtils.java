/*
 * Stores and checks the lock pattern and starts the screens around it. A pattern is saved in
 * preferences as a string with one character per cell, built by serializePattern and read back by
 * deserializePattern, and isPatternMatch compares a new entry with the saved string. The start
 * methods launch LockPatternActivity with a request code, and the matching handle methods
 * interpret the result, so callers must pass results back with the same code.
 */
package com.caldavex.ui.prefs.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.caldavex.app.CloudApplicationLike;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PrivacySettingsUtils {
    public static final String TAG = "PrivacySettingsUtils";

    public final static String TURN_ON_LOCK_PATTERN_KEY = "privacy_turn_on_lock_pattern";

    /**
     * Intent extra: startLockPattern sends false and showPatternLockIfNeeded sends true.
     */
    public final static String TO_CONFIRM_LOCK_PATTERN_KEY = "to_confirm_lock_pattern";

    public final static String PATTERN_PWD_KEY = "privacy_pattern_pwd";

    public final static String SHOW_TXT_MSG_DETAIL_KEY = "privacy_show_txt_msg_detail";

    public final static int REQUEST_CODE_SET_PATTERN = 3;

    public final static int REQUEST_CODE_CONFIRM_PATTERN = 2;

    public static final int REQUEST_CODE_VERIFY_PATTERN = 3;

    public static final int REQUEST_CODE_FORGET_PATTERN = 4;

    public interface ActivityResultCallback {
        void onCanceled();

        void onOk();
    }

    /**
     * 是否支持密码锁功能
     */
    public static boolean isPatternSupported() {
        return true;
    }

    /**
     * 验证密码锁
     */
    public static boolean isPatternMatch(Context context, List<LockPatternView.Cell> cells) {
        PreferencesWrapper preferences = PreferencesWrapper.getInstance(context);
        String savedPwd = preferences.getString(PATTERN_PWD_KEY);

        // With no saved pattern nothing can match, not even an empty entry.
        if (TextUtils.isEmpty(savedPwd)) {
            return false;
        }
        String enteredPwd = serializePattern(cells);

        return savedPwd.equals(enteredPwd);
    }

    /**
     * 反序列化密码
     */
    public static List<LockPatternView.Cell> deserializePattern(String pwdTxt) {
        List<LockPatternView.Cell> pattern = new ArrayList<>();
        try {
            byte[] bytes = pwdTxt.getBytes("UTF-8");
            for (int i = 0; i < bytes.length; i++) {
                byte value = bytes[i];
                // Reverses the row*3+column packing: byte 5 gives row 1, column 2.
                pattern.add(LockPatternView.Cell.of(value / 3, value % 3));
            }
        } catch (UnsupportedEncodingException e) {
            Log.logException(TAG, "", e);
        }
        return pattern;
    }

    /**
     * 序列化密码
     */
    public static String serializePattern(List<LockPatternView.Cell> pattern) {
        // A null list saves and compares as the empty string, which isPatternMatch never accepts
        // as a saved pattern.
        if (pattern == null) {
            return "";
        }

        final int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            // For rows and columns 0 to 2 this packs a cell into one value from 0 to 8, e.g. row
            // 2, column 1 gives 7; such values are single UTF-8 bytes, so the string round-trips
            // through deserializePattern.
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            return new String(res, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.logException(TAG, "", e);
        }

        return "";
    }

    /**
     *  保存密码到存储中
     * @param context 上下文
     * @param pattern 手势密码
     */
    public static void savePattern(Context context, List<LockPatternView.Cell> pattern) {
        String pwdTxt = serializePattern(pattern);
        PreferencesWrapper preferences = PreferencesWrapper.getInstance(context);
        preferences.setString(PATTERN_PWD_KEY, pwdTxt);
    }

    public static void lockPattern(Activity activity) {
        CloudApplicationLike app = CloudApplicationLike.getInstance();
        app.patternUnlocked(false);
    }

    /**
     * 启动隐私手势密码
     * @param activity 活动对象
     * @param isForResult 是否需要返回结果
     */
    public static void startLockPattern(Activity activity, boolean isForResult) {
        Intent intent = new Intent(activity, LockPatternActivity.class);
        intent.putExtra(TO_CONFIRM_LOCK_PATTERN_KEY, false);
        if (isForResult) {
            activity.startActivityForResult(intent, REQUEST_CODE_SET_PATTERN);
        } else {
            // Without a result request the intent gets FLAG_ACTIVITY_NEW_TASK, and nothing is
            // returned to the caller.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data,
            ActivityResultCallback callback) {
        switch (requestCode) {
            // Only this code is handled, and a null callback ignores the result.
            case REQUEST_CODE_SET_PATTERN:
                if (callback != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        callback.onOk();
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCanceled();
                    }
                }
                break;
            default:
                break;
        }
    }

    public static void handleConfirmResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // After a confirmation returns OK, the calling activity is finished if isPatternUnlocked
        // still returns false.
        if (requestCode == REQUEST_CODE_CONFIRM_PATTERN) {
            if (resultCode == Activity.RESULT_OK) {
                CloudApplicationLike app = CloudApplicationLike.getInstance();
                final boolean unlocked = app.isPatternUnlocked();

                if (!unlocked) {
                    activity.finish();
                }
            }
        }
    }

    public static void startForgetPatternActivity(Activity activity) {
        // The OK result is set before finish so the caller receives it; the forget-password screen
        // is then started in a new task.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        Intent it = new Intent(activity, ForgetPatternPwdActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(it);
    }

    /**
     * 已开启手势锁且设置了密码、当前又未解锁时，打开手势确认界面
     */
    public static void showPatternLockIfNeeded(Activity activity) {
        CloudApplicationLike app = CloudApplicationLike.getInstance();
        PreferencesWrapper preferences = PreferencesWrapper.getInstance(activity);
        boolean isActivated = preferences.getBooleanValue(TURN_ON_LOCK_PATTERN_KEY);
        String pwd = preferences.getString(PATTERN_PWD_KEY);
        // The prompt needs all three: switch on, a saved pattern, and the app not yet unlocked; an
        // empty password means no prompt even with the switch on.
        boolean isLocked = isActivated && !TextUtils.isEmpty(pwd);
        if (!app.isPatternUnlocked() && isLocked) {
            Intent intent = new Intent(activity, LockPatternActivity.class);
            intent.putExtra(TO_CONFIRM_LOCK_PATTERN_KEY, true);
            // The result comes back as REQUEST_CODE_CONFIRM_PATTERN, for handleConfirmResult.
            activity.startActivityForResult(intent, REQUEST_CODE_CONFIRM_PATTERN);
        }
    }
}
