package com.caldavex.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.daldaren.component.commonlib.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads images shipped in the app's assets.
 */
public class AssetsUtils {

    public static final String TAG = "AssetsUtils";
    /** Assets folder of the first-launch guide images. */
    public static final String SPLASH_DIR = "splash";

    private static AssetsUtils instance;

    public static synchronized AssetsUtils getInstance() {
        if (instance == null) {
            instance = new AssetsUtils();
        }
        return instance;
    }

    /**
     * The guide images in assets/splash, in file-name order. Empty when there are none; a file
     * that is not an image is skipped.
     */
    public ArrayList<Bitmap> loadSplashBitmaps(Context context) {
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        AssetManager assets = context.getAssets();
        String[] names;
        try {
            names = assets.list(SPLASH_DIR);
        } catch (IOException e) {
            Log.logException(TAG, "list " + SPLASH_DIR, e);
            return bitmaps;
        }
        if (names == null) {
            return bitmaps;
        }
        Arrays.sort(names);
        for (String name : names) {
            InputStream in = null;
            try {
                in = assets.open(SPLASH_DIR + "/" + name);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            } catch (IOException e) {
                Log.logException(TAG, "open " + name, e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return bitmaps;
    }
}
