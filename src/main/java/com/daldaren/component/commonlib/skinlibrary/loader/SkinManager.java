package com.daldaren.component.commonlib.skinlibrary.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.skinlibrary.config.SkinConfig;
import com.daldaren.component.commonlib.skinlibrary.utils.SkinFileUtils;
import com.daldaren.component.commonlib.utils.Log;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The skin engine. A skin is a resource package (an apk holding resources only) in the skin
 * folder. While one is loaded, a colour or drawable asked for by the app's resource id is taken
 * from the package's resource of the same type and name when the package has one, else from the
 * app. With no package loaded the app's own resources are used.
 */
public class SkinManager {

    public static final String TAG = "SkinManager";

    /** Told when another skin has been loaded, so that it can restyle what it shows. */
    public interface OnSkinChangedListener {
        void onSkinChanged();
    }

    private static volatile SkinManager instance;

    private Context context;
    private Resources skinResources;
    private String skinPackageName;
    private final List<OnSkinChangedListener> listeners = new CopyOnWriteArrayList<OnSkinChangedListener>();

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private Context getContext() {
        if (context == null) {
            init(MyApplication.getApplication().getContext());
        }
        return context;
    }

    /**
     * Loads the configured skin (SkinConfig.getSkinName). A package that is missing or cannot be
     * read leaves the app's own resources in use.
     */
    public void load() {
        loadPackage(SkinConfig.getSkinName(getContext()));
    }

    /**
     * Switches to the named skin, remembers it as the user's pick and tells the listeners.
     * SkinConfig.BUILT_IN_SKIN switches back to the app's own resources.
     *
     * @return false when the package could not be loaded (the app's resources are then in use)
     */
    public boolean loadSkin(String skinName) {
        SkinConfig.setCustomSkinName(getContext(), skinName);
        boolean loaded = loadPackage(skinName);
        notifySkinChanged();
        return loaded || SkinConfig.BUILT_IN_SKIN.equals(skinName);
    }

    private synchronized boolean loadPackage(String skinName) {
        skinResources = null;
        skinPackageName = null;
        if (TextUtils.isEmpty(skinName) || SkinConfig.BUILT_IN_SKIN.equals(skinName)) {
            return false;
        }
        File file = new File(SkinFileUtils.getSkinDir(getContext()), skinName);
        if (!file.isFile()) {
            Log.warn(TAG, "skin package not found: " + file);
            return false;
        }
        String path = file.getAbsolutePath();
        PackageManager pm = getContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            Log.warn(TAG, "not a skin package: " + path);
            return false;
        }
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        try {
            skinResources = pm.getResourcesForApplication(info.applicationInfo);
            skinPackageName = info.packageName;
            Log.info(TAG, "skin loaded: " + skinName + " (" + skinPackageName + ")");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.logException(TAG, "load skin " + skinName, e);
            return false;
        }
    }

    /** True while a skin package is loaded. */
    public boolean isExternalSkin() {
        return skinResources != null;
    }

    public void attach(OnSkinChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void detach(OnSkinChangedListener listener) {
        listeners.remove(listener);
    }

    public void notifySkinChanged() {
        for (OnSkinChangedListener listener : listeners) {
            listener.onSkinChanged();
        }
    }

    /**
     * Id of the skin package's resource with the type and name of the app resource resId, or 0.
     */
    private int getSkinResId(int resId) {
        Resources skin = skinResources;
        if (skin == null || resId == 0) {
            return 0;
        }
        try {
            Resources appResources = getContext().getResources();
            String name = appResources.getResourceEntryName(resId);
            String type = appResources.getResourceTypeName(resId);
            return skin.getIdentifier(name, type, skinPackageName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public int getColor(int resId) {
        int skinResId = getSkinResId(resId);
        if (skinResId != 0) {
            try {
                return ResourcesCompat.getColor(skinResources, skinResId, null);
            } catch (Resources.NotFoundException e) {
                Log.warn(TAG, "skin color " + resId + " unreadable, app color used");
            }
        }
        return ContextCompat.getColor(getContext(), resId);
    }

    public ColorStateList getColorStateList(int resId) {
        int skinResId = getSkinResId(resId);
        if (skinResId != 0) {
            try {
                return ResourcesCompat.getColorStateList(skinResources, skinResId, null);
            } catch (Resources.NotFoundException e) {
                Log.warn(TAG, "skin color list " + resId + " unreadable, app colors used");
            }
        }
        return ContextCompat.getColorStateList(getContext(), resId);
    }

    public Drawable getDrawable(int resId) {
        int skinResId = getSkinResId(resId);
        if (skinResId != 0) {
            try {
                return ResourcesCompat.getDrawable(skinResources, skinResId, null);
            } catch (Resources.NotFoundException e) {
                Log.warn(TAG, "skin drawable " + resId + " unreadable, app drawable used");
            }
        }
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /** The skin's main colour (colorPrimary). */
    public int getThemeColor() {
        return getColor(R.color.colorPrimary);
    }

    /** The colour of the status bar, which follows the skin's main colour. */
    public int getStatusBarColor() {
        return getThemeColor();
    }
}
