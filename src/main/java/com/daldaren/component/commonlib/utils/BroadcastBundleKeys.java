/*
 * Holds the string keys for extras put into broadcast intents and bundles.
 */
package com.daldaren.component.commonlib.utils;

public class BroadcastBundleKeys {
    public static final String MSG_BODY = "msg_body";
    public static final String TEXT_CONTENT = "text_content";
    public static final String REMOTE_FULL_FROM = "remote_full_from";
    public static final String ACCOUNT_ID = "account_id";
    public static final String MSG_TYPE = "msg_type";
    public static final String FILE_PATH = "file_path";
    public static final String REMOTE_FROM = "remote_from";
    public static final String DATA = "data";
    public static final String TIMESTAMP = "timestamp";
    /**
     * This is the same string as ACCOUNT_ID, so both constants read and write the same extra.
     */
    public static final String ACCOUNT_ID_ALT = "account_id";
    public static final String CONTACT = "contact";
    /**
     * CALLEE and OPTIONS match the literal extra names that ComCallsUtils.sendCallBroadcast puts
     * on its intent.
     */
    public static final String CALLEE = "callee";
    public static final String OPTIONS = "options";
}
