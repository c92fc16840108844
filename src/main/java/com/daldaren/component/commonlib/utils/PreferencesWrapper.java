/*
 * Keeps one wrapper per SharedPreferences file name in a static cache, each built on the
 * application context. Getters without a caller-supplied default fall back to CoreConfig's setting
 * maps, while the overloads that take a default read the file alone. The many alias methods each
 * delegate to a small set of core getters and putters, and every write goes through apply. The
 * remaining helpers parse stored text into a font scale, log level and codec priority, check
 * connectivity, build a user-agent string, and name log and call-recording files by the current
 * time.
 */
package com.daldaren.component.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.daldaren.yuntongxun.sdk.config.CommonConfig;
import com.daldaren.yuntongxun.sdk.config.CoreConfig;
import com.daldaren.yuntongxun.sdk.config.SpKeyConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads and writes one SharedPreferences file. There is one wrapper per file: the default file
 * (packageName + "_preferences") or the file a SpKeyConfig names. Defaults for keys that were never
 * written come from CoreConfig's setting maps.
 */
public class PreferencesWrapper {

    private static final String TAG = "PreferencesWrapper";

    /**
     * These keys back the switch getters further down, so their values fall back to CoreConfig
     * defaults through getBoolean and getString.
     */
    private static final String KEY_LOG_LEVEL = "log_level";
    private static final String KEY_LOG_TO_FILE = "log_use_direct_file";
    private static final String KEY_AUTO_COLLECT_LOGS = "auto_collect_logs";
    private static final String KEY_SIP_STARTED = "sip_started";
    private static final String KEY_START_ON_BOOT = "start_on_boot";
    private static final String KEY_SHOW_CALL_ERRORS = "show_call_errors";
    private static final String KEY_SHOW_FILE_PATH = "show_file_path";
    private static final String KEY_SHOW_FULL_NUMBER = "show_full_number";
    private static final String KEY_CODECS_LIST = "codecs_list";
    private static final String CODECS_SEPARATOR = "|";

    /**
     * Maps a preferences file name to its wrapper. It is read and written only inside the
     * synchronized obtain, which is what guards this plain HashMap.
     */
    private static final Map<String, PreferencesWrapper> instances = new HashMap<String, PreferencesWrapper>();

    /**
     * Used only by isNetworkAvailable; obtain always passes the application context here when it
     * is available.
     */
    private final Context context;
    private final SharedPreferences prefs;

    /**
     * Private, so obtain is the only way in and each file name gets a single wrapper. MODE_PRIVATE
     * keeps the file to this app.
     */
    private PreferencesWrapper(Context context, String name) {
        this.context = context;
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // ---- factories

    /**
     * The wrapper of the default preferences file.
     */
    public static PreferencesWrapper getInstance(Context context) {
        // Falls back to the given context when getApplicationContext returns null. The file name
        // is the package name plus "_preferences", so package "com.example" reads
        // "com.example_preferences".
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return obtain(app, app.getPackageName() + "_preferences");
    }

    public static PreferencesWrapper getInstance(Context context, SpKeyConfig config) {
        // The cache is keyed by the name the config returns, so two configs that return the same
        // name share one wrapper.
        return obtain(context, config.getPreferencesName());
    }

    /**
     * Synchronized on the class, so concurrent first calls for the same name still create only one
     * wrapper.
     */
    private static synchronized PreferencesWrapper obtain(Context context, String name) {
        PreferencesWrapper wrapper = instances.get(name);
        if (wrapper == null) {
            // The cached wrapper keeps the application context, so an activity passed in is not
            // held by the static map.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            wrapper = new PreferencesWrapper(app, name);
            // Later calls for this name get this wrapper back, whatever context they pass.
            instances.put(name, wrapper);
        }
        return wrapper;
    }

    public static PreferencesWrapper getDefault(Context context) {
        return getInstance(context);
    }

    public static PreferencesWrapper getPreferences(Context context) {
        return getInstance(context);
    }

    public static PreferencesWrapper getPreferences(Context context, SpKeyConfig config) {
        return getInstance(context, config);
    }

    public static PreferencesWrapper of(Context context, SpKeyConfig config) {
        return getInstance(context, config);
    }

    public static PreferencesWrapper forName(Context context, SpKeyConfig config) {
        return getInstance(context, config);
    }

    /**
     * Takes a raw file name, yet still returns the cached wrapper when one exists for that name.
     */
    public static PreferencesWrapper create(Context context, String name) {
        return obtain(context, name);
    }

    // ---- defaults

    private static boolean defaultBoolean(String key) {
        // An unknown key gives null here. Such a key reads false unless it is the first-launch
        // key, so a key missing from both the file and the map yields false.
        Boolean value = CoreConfig.getBooleanSettings().get(key);
        if (value != null) {
            return value;
        }
        // Nothing written yet means this is the first launch.
        return key.equals(CommonConfig.Basic.firstLaunchKey);
    }

    private static String defaultString(String key) {
        // May be null, which getString then returns when nothing is stored either.
        return CoreConfig.getStringSettings().get(key);
    }

    private static float defaultFloat(String key) {
        // Checking for null before unboxing means a key missing from the map gives 0 rather than a
        // NullPointerException.
        Float value = CoreConfig.getFloatSettings().get(key);
        return value != null ? value : 0f;
    }

    private static long defaultLong(String key) {
        Long value = CoreConfig.getLongSettings().get(key);
        return value != null ? value : 0L;
    }

    /**
     * Writes every default of CoreConfig's setting maps, replacing stored values.
     */
    public void setDefaultValues() {
        // One editor collects all four maps and commits them in a single apply, so every default
        // lands together and any value the user changed is replaced.
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : CoreConfig.getStringSettings().entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Boolean> entry : CoreConfig.getBooleanSettings().entrySet()) {
            editor.putBoolean(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Float> entry : CoreConfig.getFloatSettings().entrySet()) {
            editor.putFloat(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Long> entry : CoreConfig.getLongSettings().entrySet()) {
            editor.putLong(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public void removePreference(String key) {
        prefs.edit().remove(key).apply();
    }

    // ---- strings

    /**
     * The stored text, the CoreConfig default, or null.
     */
    public String getString(String key) {
        // The CoreConfig default is looked up on every call, even when the key is stored.
        return prefs.getString(key, defaultString(key));
    }

    public String getPreferenceString(String key) {
        return getString(key);
    }

    public String getPreferenceString(String key, String defaultValue) {
        // Ignores CoreConfig: with nothing stored, the caller's default is returned as given.
        return prefs.getString(key, defaultValue);
    }

    /**
     * Like getString, but "" instead of null.
     */
    public String getPreferenceStringValue(String key) {
        // Turns the null from a key that is neither stored nor defaulted into "".
        String value = getString(key);
        return value != null ? value : "";
    }

    public String getPreferenceStringValueOrDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public void setPreferenceStringValue(String key, String value) {
        putString(key, value);
    }

    // ---- booleans

    public boolean getBoolean(String key) {
        // If the key was stored with another type, SharedPreferences throws ClassCastException
        // here instead of returning the default.
        return prefs.getBoolean(key, defaultBoolean(key));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean getBooleanValue(String key) {
        return getBoolean(key);
    }

    public boolean getBooleanPref(String key) {
        return getBoolean(key);
    }

    public boolean getPreferenceBooleanValue(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void setPreference(String key, boolean value) {
        putBoolean(key, value);
    }

    public void setPreferenceBooleanValue(String key, boolean value) {
        putBoolean(key, value);
    }

    // ---- numbers

    /**
     * -1 when nothing is stored.
     */
    public int getInt(String key) {
        // Differs from getPreferenceIntegerValue only for a missing key: -1 here and 0 there.
        // Callers can use -1 to tell "never written" from a stored 0.
        return prefs.getInt(key, -1);
    }

    /**
     * 0 when nothing is stored.
     */
    public int getPreferenceIntegerValue(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void setPreferenceIntegerValue(String key, int value) {
        putInt(key, value);
    }

    /**
     * The stored value, the CoreConfig default, or 0.
     */
    public long getLong(String key) {
        // With nothing stored and no CoreConfig entry, defaultLong gives 0.
        return prefs.getLong(key, defaultLong(key));
    }

    public long getPreferenceLongValue(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void setLong(String key, long value) {
        putLong(key, value);
    }

    public void setPreferenceLongValue(String key, long value) {
        putLong(key, value);
    }

    public float getFloat(String key) {
        // Same fallback order as getLong, ending at 0f.
        return prefs.getFloat(key, defaultFloat(key));
    }

    // ---- font scale

    /**
     * The font scale chosen by the user (stored as text under Constants.FONT_SIZE, e.g. "1.15"), or
     * Constants.DEFAULT_TEXT_SCALE.
     */
    public float getFontScale() {
        // The scale is stored as text, so it is read with getString; reading it with getFloat
        // would throw ClassCastException.
        String value = prefs.getString(Constants.FONT_SIZE, null);
        if (!TextUtils.isEmpty(value)) {
            try {
                // "1.15" gives 1.15f. Text that does not parse, such as "big", is logged and falls
                // through to the default.
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
                Log.warn(TAG, "bad font size " + value);
            }
        }
        return Constants.DEFAULT_TEXT_SCALE;
    }

    public float getFontSize() {
        return getFontScale();
    }

    public float getTextScale() {
        return getFontScale();
    }

    public float getScale() {
        return getFontScale();
    }

    public float getDisplayScale() {
        return getFontScale();
    }

    // ---- network

    /**
     * True when there is a connected network.
     */
    public boolean isNetworkAvailable() {
        // A new ConnectivityManagerWrap is made on every call.
        NetworkInfo info = new ConnectivityManagerWrap(context).getNetworkInfo();
        // Requires a connected network; a network that is only present is not enough.
        return info != null && info.isConnected();
    }

    public boolean hasAvailableNetwork() {
        return isNetworkAvailable();
    }

    public boolean isConnectionValid() {
        return isNetworkAvailable();
    }

    public boolean isValidConnection() {
        return isNetworkAvailable();
    }

    // ---- switches

    public boolean isAutoCollectLogs() {
        return getBoolean(KEY_AUTO_COLLECT_LOGS);
    }

    public boolean isLogToFileEnabled() {
        return getBoolean(KEY_LOG_TO_FILE);
    }

    public int getStoredLogLevel() {
        // When nothing is stored or defaulted, level is null and parseInt throws
        // NumberFormatException, so the result is Log.LEVEL_INFO. A stored "3" gives 3.
        String level = getString(KEY_LOG_LEVEL);
        try {
            return Integer.parseInt(level);
        } catch (NumberFormatException e) {
            return Log.LEVEL_INFO;
        }
    }

    public boolean isFilePathVisible() {
        return getBoolean(KEY_SHOW_FILE_PATH);
    }

    public boolean isShowFullNumber() {
        return getBoolean(KEY_SHOW_FULL_NUMBER);
    }

    public boolean shouldStartOnBoot() {
        return getBoolean(KEY_START_ON_BOOT);
    }

    public boolean shouldShowCallErrors() {
        return getBoolean(KEY_SHOW_CALL_ERRORS);
    }

    /**
     * Whether the SIP stack was started and not destroyed since (see setSipStarted).
     */
    public boolean isServiceEnabled() {
        return getBoolean(KEY_SIP_STARTED);
    }

    public void setSipStarted(boolean started) {
        putBoolean(KEY_SIP_STARTED, started);
    }

    // ---- SIP

    /**
     * The priority stored for the codec in the given band type ("nb" or "wb"), under
     * "codec_" + codec + "_" + bandType; defaultValue when none is stored. A negative value means
     * the stack keeps its own priority.
     */
    public short getCodecPriority(String codec, String bandType, String defaultValue) {
        // Lower-casing with Locale.US keeps the key the same in every device locale. Codec
        // "PCMU/8000/1" in band "nb" gives the key "codec_pcmu/8000/1_nb".
        String key = "codec_" + codec.toLowerCase(Locale.US) + "_" + bandType;
        String value = prefs.getString(key, defaultValue);
        try {
            return (short) Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // Stored text that is not a number falls back to defaultValue. defaultValue must
            // therefore itself parse as an int, or the exception reaches the caller.
            return (short) Integer.parseInt(defaultValue);
        }
    }

    /**
     * Stores the codec ids the stack offers, joined with "|".
     */
    public void setCodecList(List<String> codecs) {
        // The list ["PCMU", "G729"] is stored as "PCMU|G729".
        putString(KEY_CODECS_LIST, TextUtils.join(CODECS_SEPARATOR, codecs));
    }

    /**
     * "package/versionName (Android release; model)".
     */
    public String getUserAgent(Context ctx) {
        PackageInfo info = getCurrentPackageInfo(ctx);
        // When package info can not be read, the version is empty, giving "pkg/ (Android 13;
        // MODEL)".
        String version = info != null ? info.versionName : "";
        return ctx.getPackageName() + "/" + version
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    // ---- files

    public static PackageInfo getCurrentPackageInfo(Context ctx) {
        try {
            // Flags 0 are enough, since only versionName is read.
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.logException(TAG, "getCurrentPackageInfo failed", e);
            return null;
        }
    }

    /**
     * A new log file in CustomDistribution.logDir named after the current time, with "_pjsip" for the
     * SIP stack's own log; null when the folder can not be created.
     */
    public static File getLogsFile(Context ctx, boolean isPjsip) {
        // The folder is created only when missing. If mkdirs fails, the caller gets null instead
        // of a file.
        File dir = new File(CustomDistribution.logDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Only the path is built and nothing is created on disk. The name has one-second
        // resolution, so two calls in the same second, with the same isPjsip, give the same name.
        String name = "logs_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date())
                + (isPjsip ? "_pjsip" : "") + ".txt";
        return new File(dir, name);
    }

    public static File getLogFile(Context ctx, boolean isPjsip) {
        return getLogsFile(ctx, isPjsip);
    }

    /**
     * A new, empty call recording file in the recorder folder, named after the current time.
     */
    public static File getRecordFile(Context ctx) throws IOException {
        // The record folder is not created here. If it is missing, createNewFile throws
        // IOException.
        File dir = new File(CustomDistribution.getRecordFolder());
        String name = "call_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".wav";
        File file = new File(dir, name);
        // A file already under this name, as from a second call in the same second, is returned as
        // it is rather than recreated.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("can not create " + file);
        }
        return file;
    }
}
