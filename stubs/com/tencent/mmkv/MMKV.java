package com.tencent.mmkv;

import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

/**
 * Stand-in for MMKV (its native library is built for Android and cannot load on a desktop JVM):
 * a key-value store with the SharedPreferences interface, one file per store id in the directory
 * given to initialize(). Every change is written at once (commit/apply have nothing left to do):
 * the whole store goes to a temporary file that replaces the store file. The file holds a CRC32 of
 * its content; a file that fails it is reported to the MMKVHandler and then started afresh. In
 * MULTI_PROCESS_MODE the file is read again when another process has changed it. The library
 * loader given to initialize() is not called: nothing native is loaded.
 */
public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final int MAGIC = 0x4d4b5631;
    private static final byte T_BOOLEAN = 1;
    private static final byte T_INT = 2;
    private static final byte T_LONG = 3;
    private static final byte T_FLOAT = 4;
    private static final byte T_STRING = 5;
    private static final byte T_STRING_SET = 6;

    private static String rootDir;
    private static MMKVHandler handler;
    private static MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final String mmapID;
    private final File file;
    private final boolean multiProcess;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private long fileStamp;

    /** Loads native code for the real library; not called by the stand-in. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private MMKV(String mmapID, File file, boolean multiProcess) {
        this.mmapID = mmapID;
        this.file = file;
        this.multiProcess = multiProcess;
        load();
    }

    /**
     * The loader is ignored here, whereas MMKV's initialize loads its native libraries through the
     * loader when one is given.
     */
    public static String initialize(String rootDir, LibLoader loader) {
        new File(rootDir).mkdirs();
        synchronized (instances) {
            MMKV.rootDir = rootDir;
        }
        log(MMKVLogLevel.LevelInfo, "root dir: " + rootDir);
        return rootDir;
    }

    public static void registerHandler(MMKVHandler h) {
        handler = h;
    }

    public static void setLogLevel(MMKVLogLevel level) {
        logLevel = level;
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(mmapID, new File(rootDir, mmapID), mode == MULTI_PROCESS_MODE);
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    /** The process is about to end: all stores are closed (they are already on disk). */
    public static void onExit() {
        synchronized (instances) {
            instances.clear();
        }
    }

    /** Size of the store file in bytes. */
    public synchronized long totalSize() {
        return file.length();
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    // ---- SharedPreferences ----

    @Override
    public synchronized Map<String, ?> getAll() {
        // This returns a copy of every entry, whereas MMKV's getAll throws
        // UnsupportedOperationException because that store does not keep value types.
        refresh();
        return new HashMap<>(values);
    }

    @Override
    public synchronized String getString(String key, String defValue) {
        refresh();
        Object v = values.get(key);
        return v instanceof String ? (String) v : defValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized Set<String> getStringSet(String key, Set<String> defValues) {
        refresh();
        Object v = values.get(key);
        return v instanceof Set ? new HashSet<>((Set<String>) v) : defValues;
    }

    @Override
    public synchronized int getInt(String key, int defValue) {
        refresh();
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defValue;
    }

    @Override
    public synchronized long getLong(String key, long defValue) {
        refresh();
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : defValue;
    }

    @Override
    public synchronized float getFloat(String key, float defValue) {
        refresh();
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).floatValue() : defValue;
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defValue) {
        refresh();
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    @Override
    public synchronized boolean contains(String key) {
        refresh();
        return values.containsKey(key);
    }

    @Override
    public Editor edit() {
        return this;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    // ---- SharedPreferences.Editor ----

    private Editor put(String key, Object value) {
        synchronized (this) {
            refresh();
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
            save();
        }
        return this;
    }

    @Override
    public Editor putString(String key, String value) {
        return put(key, value);
    }

    @Override
    public Editor putStringSet(String key, Set<String> values) {
        return put(key, values == null ? null : new HashSet<>(values));
    }

    @Override
    public Editor putInt(String key, int value) {
        return put(key, value);
    }

    @Override
    public Editor putLong(String key, long value) {
        return put(key, value);
    }

    @Override
    public Editor putFloat(String key, float value) {
        return put(key, value);
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        return put(key, value);
    }

    @Override
    public Editor remove(String key) {
        return put(key, null);
    }

    @Override
    public Editor clear() {
        clearAll();
        return this;
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public void apply() {
    }

    // ---- file ----

    private void refresh() {
        if (multiProcess && stamp() != fileStamp) {
            load();
        }
    }

    private long stamp() {
        return file.lastModified() * 31 + file.length();
    }

    private void load() {
        values.clear();
        fileStamp = stamp();
        if (!file.exists()) {
            return;
        }
        byte[] data;
        try (InputStream in = new FileInputStream(file)) {
            data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } catch (IOException e) {
            log(MMKVLogLevel.LevelError, "cannot read " + file + ": " + e);
            return;
        }
        if (data.length < 12) {
            reportDamage(false);
            return;
        }
        try {
            DataInputStream header = new DataInputStream(new ByteArrayInputStream(data, 0, 12));
            int magic = header.readInt();
            long crc = header.readLong();
            CRC32 check = new CRC32();
            check.update(data, 12, data.length - 12);
            if (magic != MAGIC || check.getValue() != crc) {
                reportDamage(true);
                return;
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, 12, data.length - 12));
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                byte type = in.readByte();
                switch (type) {
                    case T_BOOLEAN:
                        values.put(key, in.readBoolean());
                        break;
                    case T_INT:
                        values.put(key, in.readInt());
                        break;
                    case T_LONG:
                        values.put(key, in.readLong());
                        break;
                    case T_FLOAT:
                        values.put(key, in.readFloat());
                        break;
                    case T_STRING:
                        values.put(key, readString(in));
                        break;
                    case T_STRING_SET: {
                        int n = in.readInt();
                        Set<String> set = new HashSet<>();
                        for (int j = 0; j < n; j++) {
                            set.add(readString(in));
                        }
                        values.put(key, set);
                        break;
                    }
                    default:
                        throw new IOException("unknown type " + type);
                }
            }
        } catch (IOException e) {
            values.clear();
            reportDamage(false);
        }
    }

    private void reportDamage(boolean crc) {
        MMKVHandler h = handler;
        MMKVRecoverStrategic strategic = null;
        if (h != null) {
            strategic = crc ? h.onMMKVCRCCheckFail(mmapID) : h.onMMKVFileLengthError(mmapID);
        }
        // Whichever strategy the handler returns, this stub then starts the store empty; MMKV
        // keeps what it can read when the handler answers OnErrorRecover.
        log(MMKVLogLevel.LevelError, (crc ? "check of " : "length of ") + mmapID + " failed, "
                + (strategic == null ? MMKVRecoverStrategic.OnErrorDiscard : strategic) + ": starting empty");
    }

    private void save() {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof Boolean) {
                    out.writeByte(T_BOOLEAN);
                    out.writeBoolean((Boolean) v);
                } else if (v instanceof Integer) {
                    out.writeByte(T_INT);
                    out.writeInt((Integer) v);
                } else if (v instanceof Long) {
                    out.writeByte(T_LONG);
                    out.writeLong((Long) v);
                } else if (v instanceof Float) {
                    out.writeByte(T_FLOAT);
                    out.writeFloat((Float) v);
                } else if (v instanceof String) {
                    out.writeByte(T_STRING);
                    writeString(out, (String) v);
                } else {
                    @SuppressWarnings("unchecked")
                    Set<String> set = (Set<String>) v;
                    out.writeByte(T_STRING_SET);
                    out.writeInt(set.size());
                    for (String s : set) {
                        writeString(out, s);
                    }
                }
            }
            out.flush();
            byte[] content = body.toByteArray();
            CRC32 crc = new CRC32();
            crc.update(content);
            File tmp = new File(file.getPath() + ".tmp");
            try (DataOutputStream fileOut = new DataOutputStream(new FileOutputStream(tmp))) {
                fileOut.writeInt(MAGIC);
                fileOut.writeLong(crc.getValue());
                fileOut.write(content);
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot replace " + file);
            }
            fileStamp = stamp();
        } catch (IOException e) {
            log(MMKVLogLevel.LevelError, "cannot write " + file + ": " + e);
        }
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] bytes = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static void log(MMKVLogLevel level, String message) {
        if (level.ordinal() < logLevel.ordinal()) {
            return;
        }
        MMKVHandler h = handler;
        if (h != null && h.wantLogRedirecting()) {
            // The source file, line and function are fixed values here, whereas MMKV passes the
            // location in its native code that wrote the line.
            h.mmkvLog(level, "MMKV.java", 0, "", message);
        } else if (level == MMKVLogLevel.LevelError) {
            Log.e("MMKV", message);
        } else {
            Log.i("MMKV", message);
        }
    }
}
