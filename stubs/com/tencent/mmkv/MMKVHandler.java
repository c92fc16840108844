package com.tencent.mmkv;

/**
 * Stand-in for MMKV's MMKVHandler (MMKV's native library cannot load on a desktop JVM): the app's
 * hook for damaged store files and for the store's log lines.
 */
public interface MMKVHandler {
    /** A store file failed its checksum; null means OnErrorDiscard. */
    MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID);

    /** A store file has a wrong length; null means OnErrorDiscard. */
    MMKVRecoverStrategic onMMKVFileLengthError(String mmapID);

    /** True to get the log lines through mmkvLog instead of android.util.Log. */
    boolean wantLogRedirecting();

    void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message);
}
