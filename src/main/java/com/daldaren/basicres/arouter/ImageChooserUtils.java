/*
 * Turns the paths returned by an image picker Intent into a list of image objects, and holds the
 * picker's default limits.
 */
package com.daldaren.basicres.arouter;

import android.content.Intent;

import com.daldaren.component.commonlib.utils.circle.ImageUtil;

import java.util.ArrayList;

public class ImageChooserUtils {
    /**
     * Caps at nine images, with mode 1 as the default.
     */
    public static final int MAX_SELECT_COUNT = 9;
    public static final int DEFAULT_SELECT_MODE = 1;

    /**
     * memo is the extra key that holds the list of path strings. A null Intent or a missing extra
     * yields an empty list, never null. Each string becomes the local path of a new ImageUtil, in
     * the same order as the extra.
     */
    public static final ArrayList<ImageUtil> getImagesFromIntent(Intent data, String memo) {
        ArrayList<ImageUtil> selectedImages = new ArrayList<>();
        if (data != null) {
            ArrayList<String> keys = data.getStringArrayListExtra(memo);
            if (keys != null) {
                for (String key : keys) {
                    ImageUtil image = new ImageUtil();
                    image.setLocalImagePath(key);
                    selectedImages.add(image);
                }
            }
        }
        return selectedImages;
    }
}
