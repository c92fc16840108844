package com.daldaren.component.commonlib.skinlibrary.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;

/**
 * Which skin is in use. The default skin name comes from the app configuration (meta-data
 * themeDefault, see MyApplication.copySkinAssets); a skin the user picks overrides it. A skin
 * name is the file name of a skin package in the skin folder, except BUILT_IN_SKIN, which means
 * the app's own resources.
 */
public class SkinConfig {

    public static final String PREFS_NAME = "skin_config";
    public static final String KEY_DEFAULT_SKIN = "default_skin_name";
    public static final String KEY_CUSTOM_SKIN = "custom_skin_name";

    /** The app's own resources, no skin package. */
    public static final String BUILT_IN_SKIN = "skin_default";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setDefaultSkinName(Context context, String skinName) {
        getPreferences(context).edit().putString(KEY_DEFAULT_SKIN, skinName).apply();
    }

    public static String getDefaultSkinName(Context context) {
        return getPreferences(context).getString(KEY_DEFAULT_SKIN, BUILT_IN_SKIN);
    }

    /**
     * Stores the skin the user picked; null forgets the pick, so the default skin applies again.
     */
    public static void setCustomSkinName(Context context, String skinName) {
        getPreferences(context).edit().putString(KEY_CUSTOM_SKIN, skinName).apply();
    }

    public static String getCustomSkinName(Context context) {
        return getPreferences(context).getString(KEY_CUSTOM_SKIN, null);
    }

    /**
     * The skin to use: the user's pick if any, else the configured default.
     */
    public static String getSkinName(Context context) {
        String custom = getCustomSkinName(context);
        return TextUtils.isEmpty(custom) ? getDefaultSkinName(context) : custom;
    }

    /**
     * True when the skin to use is the app's own resources.
     */
    public static boolean isDefaultSkin(Context context) {
        String skinName = getSkinName(context);
        return TextUtils.isEmpty(skinName) || BUILT_IN_SKIN.equals(skinName);
    }

    /**
     * True when a skin package is configured and actually loaded.
     */
    public static boolean isSkinApplied(Context context) {
        return !isDefaultSkin(context) && SkinManager.getInstance().isExternalSkin();
    }
}
