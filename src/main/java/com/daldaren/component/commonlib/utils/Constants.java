package com.daldaren.component.commonlib.utils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared preference/memory-store keys, the default text scale and id helpers.
 */
public class Constants {

    /** Font scale chosen by the user, stored as text (e.g. "1.15"). */
    public static final String FONT_SIZE = "font_size";

    public static final float DEFAULT_TEXT_SCALE = 1.0f;

    public static final String IS_MESSAGE_TAB_FOCUSED = "is_message_tab_focused";

    public static final String CANCEL_MSG_VOICE_NOTIFY = "cancel_msg_voice_notify";

    public static final String KEY_CONVERSATION_LIST_ACTIVE = "key_conversation_list_active";

    private static final String REG_RETRY_COUNT = "reg_retry_count";

    /**
     * Starts at the current time in seconds, so ids of a later run are larger than those of an
     * earlier one.
     */
    private static final AtomicInteger ID_COUNTER = new AtomicInteger((int) (System.currentTimeMillis() / 1000L));

    /**
     * A new unique text id.
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * A new number, larger than every one handed out before.
     */
    public static int nextId() {
        return ID_COUNTER.incrementAndGet();
    }

    public static int newId() {
        return nextId();
    }

    /**
     * The number in value, or 0 when value is null or no number.
     */
    public static long parseLong(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Key of the registration retry counter, prefixed with the package name like other keys of the
     * shared memory store.
     */
    public static String getRegRetryCountKey() {
        return PackageUtils.getCurrentPackageName() + "." + REG_RETRY_COUNT;
    }

    public static String getRetryCountKey() {
        return getRegRetryCountKey();
    }
}
