package com.tencent.mmkv;

/**
 * Stand-in for MMKV's MMKVRecoverStrategic (MMKV's native library cannot load on a desktop JVM):
 * what to do with a store file that fails its check: drop it or keep what can be read.
 */
public enum MMKVRecoverStrategic {
    OnErrorDiscard,
    OnErrorRecover
}
