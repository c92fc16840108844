package com.tencent.mmkv;

/**
 * Stand-in for MMKV's MMKVLogLevel (MMKV's native library cannot load on a desktop JVM): log
 * levels of the key-value store.
 */
public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
