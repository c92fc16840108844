package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for Android-Image-Cropper's CropImage (the 2.x library is not served):
 * activity(uri) gives a builder of crop options whose start() opens CropImageActivity for request
 * code 203; the result comes back as an ActivityResult (getActivityResult), with code RESULT_OK
 * or 204 on error.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    static final String EXTRA_FIX_ASPECT_RATIO = "fixAspectRatio";
    static final String EXTRA_ASPECT_RATIO_X = "aspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "aspectRatioY";
    static final String EXTRA_REQUESTED_WIDTH = "requestedWidth";
    static final String EXTRA_REQUESTED_HEIGHT = "requestedHeight";
    static final String EXTRA_TITLE = "activityTitle";
    static final String EXTRA_MENU_ICON_COLOR = "activityMenuIconColor";
    static final String EXTRA_CROP_BUTTON_ICON = "cropMenuCropButtonIcon";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result in the data of onActivityResult, or null. */
    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? (ActivityResult) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT) : null;
    }

    /** The crop options, given to CropImageActivity as intent extras. */
    public static final class ActivityBuilder {
        private final Uri source;
        private boolean allowRotation = true;
        private boolean allowFlipping = true;
        private boolean fixAspectRatio;
        private int aspectRatioX = 1;
        private int aspectRatioY = 1;
        private int requestedWidth;
        private int requestedHeight;
        private int activityMenuIconColor;
        private int cropMenuCropButtonIcon;
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        private CharSequence activityTitle = "";

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Kept: the stand-in crop screen has no rotate button. */
        public ActivityBuilder setAllowRotation(boolean allowRotation) {
            this.allowRotation = allowRotation;
            return this;
        }

        /** Kept: the stand-in crop screen has no flip button. */
        public ActivityBuilder setAllowFlipping(boolean allowFlipping) {
            this.allowFlipping = allowFlipping;
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        public ActivityBuilder setActivityMenuIconColor(int activityMenuIconColor) {
            this.activityMenuIconColor = activityMenuIconColor;
            return this;
        }

        /** Kept: the stand-in crop screen draws no crop window. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        /** The crop is this ratio (width:height); setting it fixes the ratio. */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            if (aspectRatioX <= 0 || aspectRatioY <= 0) {
                throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
            }
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            this.fixAspectRatio = true;
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence activityTitle) {
            this.activityTitle = activityTitle;
            return this;
        }

        /** The cropped image is scaled down to fit inside this size. */
        public ActivityBuilder setRequestedSize(int reqWidth, int reqHeight) {
            this.requestedWidth = reqWidth;
            this.requestedHeight = reqHeight;
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonIcon(int drawableResource) {
            this.cropMenuCropButtonIcon = drawableResource;
            return this;
        }

        public Intent getIntent(Context context) {
            // The options travel as separate extras rather than as the library's single parcelled
            // options bundle, and they are not validated first, so the library's own
            // CropImageActivity could not read this intent.
            return new Intent(context, CropImageActivity.class)
                    .putExtra(CROP_IMAGE_EXTRA_SOURCE, source)
                    .putExtra(EXTRA_FIX_ASPECT_RATIO, fixAspectRatio)
                    .putExtra(EXTRA_ASPECT_RATIO_X, aspectRatioX)
                    .putExtra(EXTRA_ASPECT_RATIO_Y, aspectRatioY)
                    .putExtra(EXTRA_REQUESTED_WIDTH, requestedWidth)
                    .putExtra(EXTRA_REQUESTED_HEIGHT, requestedHeight)
                    .putExtra(EXTRA_TITLE, activityTitle)
                    .putExtra(EXTRA_MENU_ICON_COLOR, activityMenuIconColor)
                    .putExtra(EXTRA_CROP_BUTTON_ICON, cropMenuCropButtonIcon);
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** The crop result carried back in the result intent. */
    public static final class ActivityResult extends CropImageView.CropResult implements Parcelable {

        ActivityResult(Uri originalUri, Uri uri, Exception error) {
            super(originalUri, uri, error);
        }

        private ActivityResult(Parcel in) {
            super(in.<Uri>readParcelable(Uri.class.getClassLoader()), in.<Uri>readParcelable(Uri.class.getClassLoader()),
                    (Exception) in.readSerializable());
        }

        /**
         * Only the two URIs and the error are parcelled, whereas the library's ActivityResult also
         * carries the crop points, the crop and whole-image rectangles, the rotation and the
         * sample size.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(getOriginalUri(), flags);
            dest.writeParcelable(getUri(), flags);
            dest.writeSerializable(getError());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
