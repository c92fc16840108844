/*
 * Classifies the device's ROM family from the build brand, falling back to the build display
 * string and then to the manufacturer. The brand is read into a static field when the singleton is
 * constructed, so getInstance must run first. Otherwise brand is still empty and only the fallback
 * decides. isRom computes romType on its first call and later calls only compare against that
 * cached value. Each instance check delegates to isRom with one constant, and getSystemProperty
 * reads one system property by running getprop.
 */
package com.daldaren.component.commonlib.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Operating system Helper
 */
public class OSHelper {
    /**
     * Trimmed, upper-cased Build.BRAND; empty until initBrand runs.
     */
    public static String brand = "";
    public static String XIAOMI_BRAND = "XIAOMI";
    public static String SAMSUNG_BRAND = "SAMSUNG";
    public static String LG_BRAND = "LG";
    public static String SONY_BRAND = "SONY";
    public static String VIVO_BRAND = "VIVO";
    public static String OPPO_BRAND = "OPPO";
    public static String ZUK_BRAND = "ZUK";
    public static String NOVA_BRAND = "NOVA";
    public static String HTC_BRAND = "HTC";
    public static String HONOR_BRAND = "HONOR";
    public static String HUAWEI_BRAND = "HUAWEI";
    /**
     * Cached classification result; once non-empty it is never recomputed.
     */
    public static String romType = "";
    public static String displayVersion;


    public static final String TAG = "OSHelper";

    /**
     * ROM 类型
     */
    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_FLYME = "FLYME";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_SMARTISAN = "SMARTISAN";
    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_SAMSUNG = "SAMSUNG";
    public static final String ROM_ZUK = "ZUK";
    public static final String ROM_HTC = "HTC";
    public static final String ROM_SONY = "SONY";
    public static final String ROM_NOVA = "NOVA";
    public static final String ROM_QIKU = "QIKU";

    public static final String PROP_MIUI_VERSION = "ro.miui.ui.version.name";
    public static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    public static final String PROP_OPPO_VERSION = "ro.build.version.opporom";
    public static final String PROP_SMARTISAN_VERSION = "ro.smartisan.version";
    public static final String PROP_VIVO_VERSION = "ro.vivo.os.version";


    /**
     * Holder idiom: INSTANCE is created when the holder class is first loaded, so the constructor
     * and initBrand run once, on the first getInstance call.
     */
    public static class SingletonHolder {
        public static final OSHelper INSTANCE = new OSHelper();

        public static OSHelper getInstance() {
            return INSTANCE;
        }
    }

    private OSHelper() {
        initBrand();
    }

    /**
     * shortcut for singleton instance
     */
    public static OSHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public static String getRomType() {
        if (TextUtils.isEmpty(romType)) {
            // isRom("") is called only to fill romType; its boolean result is discarded.
            isRom("");
        }
        return romType;
    }

    public static String getDisplayVersion() {
        if (TextUtils.isEmpty(displayVersion)) {
            isRom("");
        }
        return displayVersion;
    }

    public static void initBrand() {
        brand = Build.BRAND.trim().toUpperCase();
    }

    /**
     * Two branches map either of two brand constants to one ROM type. For example, a brand
     * matching either constant in the last brand branch sets romType to ROM_EMUI. isRom(ROM_EMUI)
     * is then true, and any later call just compares with the cached value.
     */
    public static boolean isRom(String romName) {
        if (!TextUtils.isEmpty(romType)) {
            return romType.equals(romName);
        }
        if (brand.equals(XIAOMI_BRAND)) {
            romType = ROM_MIUI;
        } else if (brand.equals(SAMSUNG_BRAND) || brand.equals(LG_BRAND)) {
            romType = ROM_SAMSUNG;
        } else if (brand.equals(SONY_BRAND)) {
            romType = ROM_SONY;
        } else if (brand.equals(VIVO_BRAND)) {
            romType = ROM_VIVO;
        } else if (brand.equals(OPPO_BRAND)) {
            romType = ROM_OPPO;
        } else if (brand.equals(ZUK_BRAND)) {
            romType = ROM_ZUK;
        } else if (brand.equals(NOVA_BRAND)) {
            romType = ROM_NOVA;
        } else if (brand.equals(HTC_BRAND)) {
            romType = ROM_HTC;
        } else if (brand.equals(HONOR_BRAND) || brand.equals(HUAWEI_BRAND)) {
            romType = ROM_EMUI;
        } else {
            // displayVersion is set only on this path, and it keeps Build.DISPLAY only when that
            // string contains ROM_FLYME, ignoring case.
            displayVersion = Build.DISPLAY;
            if(displayVersion.toUpperCase().contains(ROM_FLYME)){
                romType = ROM_FLYME;
            } else {
                displayVersion = "unknown";
                // An unrecognized brand falls back to the upper-cased Build.MANUFACTURER as its
                // ROM type.
                romType = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romType.equals(romName);
    }

    public static String getSystemProperty(String name) {
        BufferedReader reader = null;
        try {
            // getprop prints the property's value; an unset property gives an empty line.
            Process p = Runtime.getRuntime().exec("getprop " + name);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
            String line = reader.readLine();
            reader.close();
            // Only the first output line is returned. If the command cannot run or be read, the
            // result is null, and the finally block still closes the reader.
            return line;
        } catch (IOException ex) {
            Log.logException(TAG, "Unable to read prop " + name, ex);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.logException("" , "" , e);
                }
            }
        }
    }

    public boolean isEmui() {
        return isRom(ROM_EMUI);
    }

    public boolean isMiui() {
        return isRom(ROM_MIUI);
    }

    public boolean isQiku() {
        // Neither ROM_QIKU nor "360" is assigned by isRom's brand branches, so these match only
        // through the manufacturer fallback.
        return isRom(ROM_QIKU) || isRom("360");
    }

    public boolean isFlyme() {
        return isRom(ROM_FLYME);
    }

    public boolean isOppo() {
        return isRom(ROM_OPPO);
    }

    public boolean isVivo() {
        return isRom(ROM_VIVO);
    }

    public boolean isSmartisan() {
        return isRom(ROM_SMARTISAN);
    }

    public boolean isSamsung() {
        return isRom(ROM_SAMSUNG);
    }

    public boolean isZuk() {
        return isRom(ROM_ZUK);
    }

    public boolean isHtc() {
        return isRom(ROM_HTC);
    }

    public boolean isSony() {
        return isRom(ROM_SONY);
    }

    public boolean isNova() {
        return isRom(ROM_NOVA);
    }


}
