/*
 * Opens the cropper activity on a local image file, with a fixed square frame and output sized
 * from 85 dp. The result goes back to the fragment when one is given, and otherwise to the
 * activity.
 */
package com.daldaren.yuntongxun.sdk.utils;

import android.app.Activity;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.yuntongxun.sdk.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class UCropUtils {
    public static UCropUtils instance;
    public static final String croppedPathKey = "image_cropped_path";

    /**
     * The single instance is created lazily on the first call and reused after that.
     */
    public static UCropUtils getInstance() {
        if (instance == null) {
            instance = new UCropUtils();
        }
        return instance;
    }

    public void cropImage(Activity activity, Fragment fragment, String originPath) {
        // One pixel value serves as both the aspect ratio (so the frame is square) and the
        // requested output width and height.
        final int maxSize = Utils.dpToPx(activity, 85);
        CropImage.ActivityBuilder builder = CropImage.activity(Uri.fromFile(new File(originPath)));

        builder.setAllowRotation(false).setAllowFlipping(false).setFixAspectRatio(true)
                .setActivityMenuIconColor(ContextCompat.getColor(activity, R.color.color_333333))
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(maxSize, maxSize)
                .setActivityTitle(activity.getString(R.string.crop_image)).setRequestedSize(maxSize, maxSize).setCropMenuCropButtonIcon(R.drawable.ucrop_ic_done);
        // With a fragment, the crop result goes to that fragment's onActivityResult; otherwise it
        // goes to the activity's.
        if (fragment == null) {
            builder.start(activity);
        } else {
            builder.start(activity, fragment);
        }
    }
}
