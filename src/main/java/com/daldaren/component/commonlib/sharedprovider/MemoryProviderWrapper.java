package com.daldaren.component.commonlib.sharedprovider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.daldaren.component.commonlib.utils.Log;
import com.tencent.mmkv.MMKV;

/**
 * Key/value store shared by the app's processes (UI and SIP): flags, counters, time offsets and
 * cached Parcelables such as caller infos. Backed by its own multi-process MMKV file, so a value
 * written in one process is read at once in the other, and edit() writes immediately (no
 * apply/commit). Parcelables are kept as their marshalled bytes (Base64 text) and rebuilt through
 * their CREATOR. MMKV must be initialised first (MyApplication.initSdk does it).
 */
public class MemoryProviderWrapper {

    public static final String TAG = "MemoryProviderWrapper";
    public static final String STORE_ID = "memory_provider";

    public static volatile MemoryProviderWrapper instance;

    public final SharedPreferences store;
    public final Editor editor;

    private MemoryProviderWrapper() {
        store = MMKV.mmkvWithID(STORE_ID, MMKV.MULTI_PROCESS_MODE);
        editor = new Editor();
    }

    /**
     * The single instance of this process. The context is not needed by the store.
     */
    public static MemoryProviderWrapper getInstance(Context context) {
        if (instance == null) {
            synchronized (MemoryProviderWrapper.class) {
                if (instance == null) {
                    instance = new MemoryProviderWrapper();
                }
            }
        }
        return instance;
    }

    public Editor edit() {
        return editor;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return store.getLong(key, defaultValue);
    }

    /**
     * The stored object, or null when there is none (or it was stored as another type).
     */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getParcelable(String key, Class<T> type) {
        String text = store.getString(key, null);
        if (text == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) type.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            Log.logException(TAG, "getParcelable " + key, e);
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Writes go straight to the store; each method returns the editor for chaining.
     */
    public class Editor {

        public Editor putBoolean(String key, boolean value) {
            store.edit().putBoolean(key, value).apply();
            return this;
        }

        public Editor putInt(String key, int value) {
            store.edit().putInt(key, value).apply();
            return this;
        }

        public Editor putLong(String key, long value) {
            store.edit().putLong(key, value).apply();
            return this;
        }

        public Editor putString(String key, String value) {
            store.edit().putString(key, value).apply();
            return this;
        }

        public Editor putParcelable(String key, Parcelable value) {
            if (value == null) {
                return remove(key);
            }
            Parcel parcel = Parcel.obtain();
            try {
                value.writeToParcel(parcel, 0);
                String text = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
                store.edit().putString(key, text).apply();
            } finally {
                parcel.recycle();
            }
            return this;
        }

        public Editor remove(String key) {
            store.edit().remove(key).apply();
            return this;
        }

        /**
         * Removes every key (done at logout).
         */
        public Editor clear() {
            store.edit().clear().apply();
            return this;
        }
    }
}
