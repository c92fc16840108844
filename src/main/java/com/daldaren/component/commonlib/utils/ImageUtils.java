/*
 * Small image helpers: one applies a brightness color filter to an ImageView, one finds a
 * just-taken photo in the media store and reports each path once, and one flags MIME types treated
 * as unsupported.
 */
package com.daldaren.component.commonlib.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

public class ImageUtils {
	 /**
	  * Adds offset to red, green and blue and leaves alpha untouched. For example, offset = 40 turns
	  * red 200 into 240, and results are capped at 255. An offset of 0 clears any filter instead.
	  */
	 public static void setBrightness(ImageView imageView, int offset) {
	    	if (offset == 0 && imageView != null)
	    	{
	    		imageView.clearColorFilter();
	    		return;
	    	}
	    	ColorMatrix matrix = new ColorMatrix();
	    	 float[] mat = new float[]
		            {
		                    1, 0, 0, 0, offset,
		                    0, 1, 0, 0, offset,
		                    0, 0, 1, 0, offset,
		                    0, 0, 0, 1, 0,
		            };

	    	matrix.set(mat);
	    	if (imageView != null)
	    	{
	    		imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
	    	}
	    }
    private static final String LATEST_PHOTO_PATH = "key_latest_photo ";

    public static String getLatestPhotoPath(Context context) {
        String path = null;
        String[] indexs = new String[]{"_data",
                "date_modified"};
        // Rows come newest first. The loop below reads only the first row and then breaks.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                indexs, null, null, "date_modified DESC");

        while (cursor != null && cursor.moveToNext()) {
            long date = cursor.getLong(cursor.getColumnIndex("date_modified"));
            // date_modified is in seconds, hence the division by 1000. With now at 1000, a photo
            // from 950 gives 50 and is accepted; one from 900 gives 100 and is ignored.
            long range = (System.currentTimeMillis() / 1000) - date;
            if (range <= 60) {
                path = cursor.getString(cursor.getColumnIndex("_data"));
            }
            break;
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        if (!TextUtils.isEmpty(path)) {
            // The last returned path is stored in preferences. Asking again while the same photo
            // is newest returns null, so each photo is reported at most once.
            String colValue = PreferencesWrapper.getPreferences(context).getString(LATEST_PHOTO_PATH);
            if (!TextUtils.isEmpty(colValue) && colValue.equals(path)) {
                return null;
            }
            PreferencesWrapper.getPreferences(context).putString(LATEST_PHOTO_PATH, path);
        }

        return path;
    }

    public static boolean isUnsupportedImageType(String mimeType) {

        // A null or empty type counts as unsupported.
        if (TextUtils.isEmpty(mimeType)) {
            return true;
        }
        return "image/webp".equals(mimeType) || "image/heif".equals(mimeType) || "image/heic".equals
                (mimeType);

    }

}
