package com.daldaren.basicres.utils.CompressImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.daldaren.component.commonlib.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images scaled down (power-of-two sample size) so that they fit within a maximum width
 * and height, to keep large photos from exhausting memory.
 */
public class CompressUtil {

    public static final String TAG = "CompressUtil";

    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Log.logException(TAG, "decodeFile OutOfMemoryError", e);
            return null;
        }
    }

    /**
     * The stream is read completely (it cannot be rewound), then decoded like a file.
     */
    public static Bitmap decodeStream(InputStream inputStream, int maxWidth, int maxHeight) {
        byte[] data;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            data = output.toByteArray();
        } catch (IOException e) {
            Log.logException(TAG, "decodeStream", e);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            Log.logException(TAG, "decodeStream OutOfMemoryError", e);
            return null;
        }
    }

    /**
     * Smallest power of two that makes the decoded image fit within maxWidth x maxHeight; 1 when
     * the size is unknown or already small enough.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (width <= 0 || height <= 0 || maxWidth <= 0 || maxHeight <= 0) {
            return inSampleSize;
        }
        while (width / inSampleSize > maxWidth || height / inSampleSize > maxHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
