package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;

/**
 * Stand-in for Android-Image-Cropper's CropImageView (the 2.x library is not served). The app uses
 * only its nested types: the guideline modes and the crop result; cropping itself is done by the
 * stand-in CropImageActivity.
 */
public class CropImageView extends FrameLayout {

    public CropImageView(Context context) {
        super(context);
    }

    /** When the crop window shows its guidelines. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    /** The outcome of a crop: the source image, the cropped file, or the error. */
    public static class CropResult {
        private final Uri originalUri;
        private final Uri uri;
        private final Exception error;

        CropResult(Uri originalUri, Uri uri, Exception error) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        /** The cropped image file, null on error. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }
}
