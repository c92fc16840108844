package com.daldaren.component.commonlib.skinlibrary.utils;

import android.content.Context;

import com.daldaren.component.commonlib.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the skin packages: the app's skin folder and the copy of a package shipped in
 * assets/skin into it.
 */
public class SkinFileUtils {

    public static final String TAG = "SkinFileUtils";
    public static final String SKIN_ASSETS_DIR = "skin";

    /**
     * Path of the folder holding the skin packages. The folder is created by the first copy.
     */
    public static String getSkinDir(Context context) {
        return new File(context.getFilesDir(), SKIN_ASSETS_DIR).getAbsolutePath();
    }

    /**
     * Copies assets/skin/skinName to toDir/skinName, replacing a file of that name.
     *
     * @return the path of the copy, or null when the copy failed
     */
    public static String copySkinAssetsToDir(Context context, String skinName, String toDir) {
        File dir = new File(toDir);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.warn(TAG, "cannot create skin dir " + toDir);
            return null;
        }
        File target = new File(dir, skinName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(SKIN_ASSETS_DIR + File.separator + skinName);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
            return target.getAbsolutePath();
        } catch (IOException e) {
            Log.logException(TAG, "copySkinAssetsToDir " + skinName, e);
            target.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
